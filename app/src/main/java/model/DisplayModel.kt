package model

import com.lordemex.ramen.data.api.proto.Item

/** A listing of the price-drop nudge: the item, the price it may drop to, and whether it still may. */
data class DisplayModel(private val item: Item, val newPrice: Int, val canDrop: Boolean) {
    fun item() = item
}
