package com.lordemex.ramen.epoxy.model

import com.lordemex.ramen.data.api.proto.Item

/** A large item cell's events: a tap on the item or its edit button, and the cell shown at its position. */
interface LargeItemCellEventListener {
    fun onItemClicked(item: Item)

    fun onItemEditClicked(item: Item)

    fun onItemImpressed(item: Item, position: Int)
}
