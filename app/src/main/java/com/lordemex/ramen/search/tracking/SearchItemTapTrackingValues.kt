package com.lordemex.ramen.search.tracking

import com.lordemex.ramen.data.api.proto.SearchCriteria
import java.io.Serializable

/**
 * The search-result tap that led to an item (its tap id and where it was tapped), handed from the
 * result list to the item and cart screens and on to checkout. Also named
 * `searchtracking.`/`tracking.SearchItemTapTrackingValues` by some callers.
 */
data class SearchItemTapTrackingValues(val tapId: String?, val tapSource: String?) : Serializable {
    /** Checkout's reading: the search's tracking id is the tap's, and a tap that has one came from a search. */
    val trackingId: String? get() = tapId
    val isFromSearch: Boolean get() = tapId != null

    /** The search and the result's position, when the result list sets them. */
    var criteria: SearchCriteria? = null
    var position: Int = 0
}
