package com.lordemex.ramen.util

import android.content.Context
import android.content.Intent
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.sell.view.SellActivity

/** What an item's edit tap opens: its seller edits the listing; anyone else lists one like it. */
object ItemIntents {
    @JvmStatic
    fun create(context: Context, item: Item, isSeller: Boolean): Intent =
        if (isSeller) SellActivity.createEditIntent(context, item.id) else SellActivity.createSimilarItemIntent(context, SellItem.Builder().name(item.name).categoryId(item.categoryId).price(item.price).build())
}
