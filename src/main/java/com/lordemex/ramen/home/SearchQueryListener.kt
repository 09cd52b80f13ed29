package com.lordemex.ramen.home

/** Told each time the text typed in the search bar changes. */
interface SearchQueryListener {
    fun onSearchQueryChanged(query: String)
}
