package com.lordemex.ramen.item

import com.lordemex.dashi.data.model.DashiItem

/** Taps on a list of items (SearchFragment's recently viewed row) and on a query it shows. */
interface ItemTapListener {
    fun onQueryTapped(query: String)
    fun onItemTapped(tappedItem: DashiItem)
}
