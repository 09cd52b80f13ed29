package com.lordemex.ramen.home

/** A screen in HomeActivity told each time the text typed in the toolbar's search box changes. */
interface SearchQueryListener {
    fun onSearchQueryChanged(query: String)
}
