package com.lordemex.ramen.item

import com.lordemex.ramen.data.api.proto.Item

/** An item's state as its cells show it (API times in seconds). */
object ItemStatuses {
    /** How long a listing counts as new after it was created. */
    private const val NEW_FOR_SECONDS = 24 * 60 * 60L

    /** Sold out or in a trade: no longer for sale. */
    fun isSoldOut(item: Item): Boolean =
        item.status == Item.Status.SOLD_OUT || item.status == Item.Status.TRADING

    /** Listed within the last day before [currentTime] (seconds). */
    fun isNew(item: Item, currentTime: Long): Boolean = currentTime - item.created < NEW_FOR_SECONDS
}
