/*
 * Turns an Item and its ItemDetail into an Intent for LocalPurchaseConfigActivity, taking an offer
 * price and a delivery partner from the given intent's extras.
 */
package com.lordemex.ramen.detail

import android.content.Intent
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import com.lordemex.ramen.local.LocalPurchaseConfigActivity
import io.reactivex.functions.BiFunction
import java.io.Serializable

class LocalPurchaseCombiner<T1, T2, R>(private val intent: Intent?, private val activity: ItemDetailActivity) : BiFunction<Item, ItemDetail, Intent> {

    override fun apply(t: Item, u: ItemDetail): Intent {
        // Falls back to the item's price when the intent or its offerPriceInCent extra is missing.
        val intExtra: Int = this.intent?.getIntExtra("offerPriceInCent", t.price) ?: t.price
        val serializableExtra: Serializable? = this.intent?.getSerializableExtra("localDeliveryPartner")
        // An extra of any other type becomes null, just like a missing one.
        val localDeliveryPartner: LocalDeliveryPartner? = serializableExtra as? LocalDeliveryPartner
        if (localDeliveryPartner != null) {
            return LocalPurchaseConfigActivity.createIntentWithOfferPrice(this.activity, t, u, localDeliveryPartner, intExtra)
        }
        throw IllegalStateException("No deliveryPartner")
    }
}
