package com.lordemex.ramen.search

import java.io.Serializable

/** The search an item was opened from and its place in the results, for tracking. */
data class SearchTrackingParams(val searchId: String?, val position: Int) : Serializable
