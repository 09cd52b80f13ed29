package com.lordemex.ramen.detail

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.item.ItemStatuses

/**
 * The one label an item's cell shows: sold out first, then the item's decoration, then "new"
 * ([ItemStatuses.isNew]: listed within the last day, times in seconds), else none.
 */
object ItemLabelResolver {
    fun resolve(item: Item, now: Long): ItemLabelState = when {
        ItemStatuses.isSoldOut(item) -> ItemLabelState.SOLD_OUT_LABEL
        item.itemDecoration.imageUrl.isNotEmpty() -> ItemLabelState.DECORATOR_LABEL
        ItemStatuses.isNew(item, now) -> ItemLabelState.NEW_LABEL
        else -> ItemLabelState.DEFAULT
    }
}
