package com.lordemex.ramen.detail

import android.content.Intent
import com.lordemex.ramen.checkout.CheckoutActivity
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import g.a.m.e.c_2

class CheckoutCombiner<T1, T2, R>(private val intent: Intent?, private val activity: ItemDetailActivity) : c_2<Item, ItemDetail, Intent> {
    override fun a(t: Item, u: ItemDetail): Intent {
        // Falls back to the item's own price both when there is no launch intent and when it
        // carries no offer extra.
        val offerPriceInCent: Int = this.intent?.getIntExtra("offerPriceInCent", t.price) ?: t.price
        return CheckoutActivity.createIntent(this.activity, t, u, offerPriceInCent, CheckoutActivity.CheckoutSourceType.ItemDetail, ItemDetailActivity.getLoggedInUserId(this.activity), ItemDetailActivity.getItemViewId(this.activity), ItemDetailActivity.getHomeViewId(this.activity), ItemDetailActivity.getSearchFilter(this.activity))
    }
}
