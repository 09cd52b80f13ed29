/*
 * Builds a checkout Intent from an Item and its ItemDetail, bundled with an offer price.
 */
package com.lordemex.ramen.detail

import android.content.Intent
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import io.reactivex.functions.BiFunction

class CheckoutCombiner<T1, T2, R>(private val intent: Intent?, private val activity: ItemDetailActivity) : BiFunction<Item, ItemDetail, Intent> {
    override fun apply(t: Item, u: ItemDetail): Intent {
        // With a null intent or no offerPriceInCent extra, the price falls back to the item's own
        // price.
        val offerPriceInCent: Int = this.intent?.getIntExtra("offerPriceInCent", t.price) ?: t.price
        return ItemDetailActivity.createCheckoutIntent(this.activity, Triple(t, u, offerPriceInCent))
    }
}
