package com.lordemex.ramen.search

/** The argument keys of the search screens. */
object SearchArgs {
    const val CRITERIA = "search_criteria"
}
