package com.lordemex.ramen.listener

import com.lordemex.dashi.data.model.ItemTapContent

/** Taps on a result list's items, and on its "sell one like this" button (with the searched keyword). */
interface ItemTapListener {
    fun onItemTapped(tappedItem: ItemTapContent)
    fun onSellTapped(keyword: String?)
}
