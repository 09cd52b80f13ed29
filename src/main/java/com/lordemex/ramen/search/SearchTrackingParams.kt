package com.lordemex.ramen.search

import java.io.Serializable

/** Where an opened item stood in a search: the search's id and the item's position in its results. */
data class SearchTrackingParams(val searchId: String, val position: Int) : Serializable
