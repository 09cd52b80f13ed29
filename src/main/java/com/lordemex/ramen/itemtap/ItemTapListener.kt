package com.lordemex.ramen.itemtap

import com.lordemex.dashi.data.model.ItemTapContent

/** Taps on a content grid's items and on its "more" link. */
interface ItemTapListener {
    fun onGridItemTapped(tappedItem: ItemTapContent)
    fun onMoreTapped(id: String)
}
