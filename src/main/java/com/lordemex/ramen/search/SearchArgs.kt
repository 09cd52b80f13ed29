package com.lordemex.ramen.search

/** The argument keys of the search screens. */
object SearchArgs {
    const val CRITERIA = "search_criteria"

    /** The search's origin (a TrackRequest.SearchType name), under the key HomeActivity reads. */
    const val SEARCH_TYPE = "search_from"

    /** The page SearchBrowseFragment shows. */
    const val URL = "url"
}
