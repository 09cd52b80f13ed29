package com.lordemex.ramen.home

/** A request to open Home's search screen, and where it was asked for (HomeTimelineFragment's search banners and buttons). */
data class SearchRequest(val entryPoint: SearchEntryPoint)

/** Where a search was started from. */
enum class SearchEntryPoint { SEARCH_HOME }
