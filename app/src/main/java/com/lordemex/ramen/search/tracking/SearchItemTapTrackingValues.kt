package com.lordemex.ramen.search.tracking

import com.lordemex.ramen.data.api.proto.SearchCriteria
import java.io.Serializable

/**
 * The search-result tap that led to an item (its tap id and where it was tapped), handed from the
 * result list to the item and cart screens and on to checkout. Also named
 * `searchtracking.`/`tracking.SearchItemTapTrackingValues` by some callers, and `ag.SearchResultTapTracking` by the
 * checkout, which also reads the search's criteria, the item's position in the results and whether it came from a search.
 */
data class SearchItemTapTrackingValues(
    val tapId: String?,
    val tapSource: String?,
    val criteria: SearchCriteria? = null,
    val position: Int = 0,
    val isFromSearch: Boolean = false
) : Serializable {
    val trackingId: String? get() = tapId
}
