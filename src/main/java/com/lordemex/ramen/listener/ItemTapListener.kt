package com.lordemex.ramen.listener

import com.lordemex.dashi.data.model.DashiItem
import com.lordemex.dashi.data.model.ItemTapContent

/** Taps on a result list's items, and on its "sell one like this" button (with the searched keyword). */
interface ItemTapListener {
    fun onItemTapped(tappedItem: ItemTapContent)
    fun onSellTapped(keyword: String?)

    /** A cell of Home's item lists (ItemComponentAdapter): the item tapped in its list (the source). */
    fun onItemClick(item: DashiItem) = onItemTapped(ItemTapContent(item.sourceId.orEmpty(), item.id))

    /** A list's make-money icon: selling, with no keyword. */
    fun onMakeMoneyClick(sourceId: String?) = onSellTapped(null)
}
