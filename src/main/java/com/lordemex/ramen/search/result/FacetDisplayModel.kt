package com.lordemex.ramen.search.result

import com.lordemex.ramen.data.api.proto.Item

/** A facet above the search results: its kind, whether its filter is set, and the status one picks. */
data class FacetDisplayModel(val kind: FacetKind, val selected: Boolean = false, val status: Item.Status? = null)
