package com.lordemex.ramen.detail

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.sell.view.SellActivity

internal class StartSellAction(private val activity: ItemDetailActivity) : (Pair<Item?, ItemDetail?>) -> Unit {

    override fun invoke(pair: Pair<Item?, ItemDetail?>) {
        val items = pair.component1()
        val itemDetail = pair.component2()
        // The sell form is filled from the item and its detail; if either is null nothing happens.
        if (items != null && itemDetail != null) {
            activity.startActivity(SellActivity.createSimilarItemIntent(activity, SellItem.Builder().name(items.name).description(itemDetail.description).price(items.price).build()))
        }
    }
}
