package models

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.detail.v3.components.RowModel
import com.lordemex.ramen.util.PriceFormatter

/** The line between two parts of the newer item screen. */
class DividerModel : RowModel<DividerModel>() {
    init {
        heightDp = 1
    }
}

/** An item of a grid (similar items): its name and price; a tap opens it. */
class ItemTileModel : RowModel<ItemTileModel>() {
    private var item = Item()

    fun setItem(item: Item) = set { this.item = item; text = item.name + "\n" + PriceFormatter.format(item.price) }

    fun setOnItemClicked(listener: (Item) -> Unit) = set { onText = { listener(item) } }
}
