package com.lordemex.ramen.search.tracking

import com.lordemex.ramen.data.api.proto.SearchCriteria
import java.io.Serializable

/** Where a tapped item came from, handed on from a search result to the item and checkout screens for their tracking. */
data class SearchItemTapTrackingValues(
    val trackingId: String?,
    val criteria: SearchCriteria?,
    val position: Int,
    val isFromSearch: Boolean,
    val tapSource: String? = null
) : Serializable {
    val tapId: String? get() = trackingId
}
