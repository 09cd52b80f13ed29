package com.lordemex.ramen.search.tracking

import java.io.Serializable

/**
 * The search-result tap that led to an item (its tap id and where it was tapped), handed from the
 * result list to the item and cart screens and on to checkout. Also named
 * `searchtracking.`/`tracking.SearchItemTapTrackingValues` by some callers.
 */
data class SearchItemTapTrackingValues(val tapId: String?, val tapSource: String?) : Serializable
