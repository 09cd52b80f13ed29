package com.lordemex.ramen.extension

import android.content.Context
import com.lordemex.ramen.data.api.proto.ItemDetail

/** Whether the item's detail carries a promotion message to show. */
fun hasPromotionMessage(itemDetail: ItemDetail): Boolean = itemDetail.promotionMessage.isNotBlank()

/** The item's promotion message, or the default message when it has none. */
fun promotionText(itemDetail: ItemDetail, context: Context, defaultMessage: Int): String =
    itemDetail.promotionMessage.ifBlank { context.getString(defaultMessage) }
