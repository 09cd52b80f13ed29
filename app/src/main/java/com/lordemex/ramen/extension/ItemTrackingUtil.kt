package com.lordemex.ramen.extension

import com.lordemex.ramen.data.api.proto.Item

/** An item's values that its tracking events carry: price and status. */
object ItemTrackingUtil {
    @JvmStatic
    fun trackingInfo(item: Item): String = "${item.price} ${item.status}"
}
