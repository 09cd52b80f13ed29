package com.lordemex.ramen.search.tracking

import com.lordemex.ramen.data.api.proto.SearchCriteria
import java.io.Serializable

/** A tap on a search result, handed on from the item screen to the cart and checkout: the search, its tracking id and the item's position. */
data class SearchItemTapTrackingValues(
    val criteria: SearchCriteria?,
    val trackingId: String?,
    val isFromSearch: Boolean,
    val position: Int
) : Serializable
