package com.lordemex.ramen.view

import filter.FilterDisplayModel

/** Told of a tap on a FilterRowView: the row's filter and its value. */
interface FilterRowListener {
    fun onFilterClicked(filter: FilterDisplayModel, value: String)
}
