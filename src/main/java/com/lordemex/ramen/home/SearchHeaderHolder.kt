package com.lordemex.ramen.home

import com.lordemex.ramen.view.SearchHeader

/** A screen that shows the search bar: the search screens under it reach its header through this. */
interface SearchHeaderHolder {
    fun searchHeader(): SearchHeader?
}
