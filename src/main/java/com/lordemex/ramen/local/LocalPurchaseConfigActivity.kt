/*
 * A React-hosted screen that gathers local delivery choices for an item and then opens checkout.
 * The companion factories put the item, its detail, the delivery partner and optional offer values
 * into the intent, and the lazy properties read them back. getDataBundle passes the item id,
 * partner id, offer price and offer id to the React side. When React sends an "openActivity" event
 * naming CheckoutActivity, the handler reads the nested data, picks a checkout intent from the
 * offer values and then closes this screen.
 */
package com.lordemex.ramen.local

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.JsonSyntaxException
import com.lordemex.ramen.checkout.CheckoutActivity
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import com.lordemex.ramen.data.api.proto.LocalDeliveryPreference
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.service.react.ReactEvent
import yc.ErrorLogger
import util.Tuple4

class LocalPurchaseConfigActivity : ReactActivity() {

    /**
     * Each lazy cast runs on first access, so an intent built without this extra makes the cast
     * throw then, not in onCreate.
     */
    private val item: Item by lazy { intent.getSerializableExtra("item") as Item }
    private val itemDetail: ItemDetail by lazy { intent.getSerializableExtra("itemDetail") as ItemDetail }
    private val localDeliveryPartner: LocalDeliveryPartner by lazy { intent.getSerializableExtra("localDeliveryPartner") as LocalDeliveryPartner }
    /**
     * A missing extra reads as 0, which the React side receives through getDataBundle.
     */
    private val offerPrice: Int by lazy { intent.getIntExtra("offerPrice", 0) }
    private val offerId: String? by lazy { intent.getStringExtra("offerId") }

    // Consumes the React request to open checkout; the screen closes even when the data can't be read.
    override fun handleReactEvent(reactEvent: ReactEvent) = (isCheckoutEvent(reactEvent) && run {
        // A null data map skips checkout, but the screen still finishes and the event still counts
        // as handled.
        reactEvent.data?.getMap("data")?.let { reactData ->
            val params = try {
                // Gson parse failures land in the catch below; a null preference also skips
                // checkout.
                getNestedObject(reactData, "localDeliveryPreference", LocalDeliveryPreference::class.java)
                        ?.let { localDeliveryPreference ->
                            val price = reactData.getInt("price")
                            // These locals shadow the intent-based properties, so checkout uses
                            // the values React sent back, not the ones this screen was started
                            // with.
                            val offerPrice = if (reactData.hasKey("offerPrice")) reactData.getInt("offerPrice") else 0
                            // Both a missing key and a null string become "", which startCheckout
                            // treats as no offer id.
                            val offerId = if (reactData.hasKey("offerId")) reactData.getString("offerId") ?: "" else ""
                            Tuple4(localDeliveryPreference, price, offerPrice, offerId)
                        }
            } catch (e: JsonSyntaxException) {
                ErrorLogger.log(e)
                null
            }

            params?.let { (preference, price, offerPrice, offerId) ->
                startCheckout(preference, price, offerPrice, offerId)
            }
        }
        // Runs after startActivity, so checkout is already launched when this screen closes.
        finish()
        // Marks the event as consumed; any event that is not a checkout event yields false from
        // the && instead.
        true
    })

    override fun getDataBundle(): Bundle = Bundle().apply {
        putString("item_id", item.id)
        putInt("partnerId", localDeliveryPartner.id)
        putInt("offerPrice", offerPrice)
        putString("offerId", offerId)
    }

    private fun isCheckoutEvent(reactEvent: ReactEvent): Boolean {
        return reactEvent.name == "openActivity"
                && reactEvent.data?.getString("name") == "CheckoutActivity"
    }

    private fun startCheckout(localDeliveryPreference: LocalDeliveryPreference,
                              price: Int,
                              offerPrice: Int,
                              offerId: String) {
        // The intent depends on the offer values, for example price 500 with id "a1" gives the
        // offer-with-preference intent, 500 with "" gives the offer intent, and 0 gives the plain
        // local intent.
        val intent = when {
            offerPrice > 0 && !offerId.isBlank()
            -> CheckoutActivity.createOfferLocalPurchaseIntentWithPreference(item,
                itemDetail,
                price,
                localDeliveryPreference,
                offerPrice,
                offerId,
                this)
            // This factory takes offerPrice before price, the reverse of the order used in the
            // first branch.
            offerPrice > 0 -> CheckoutActivity.createOfferLocalIntent(
                    item,
                    itemDetail,
                    offerPrice,
                    price,
                    localDeliveryPreference,
                    this
            )
            else -> CheckoutActivity.createLocalIntent(item, itemDetail, price, localDeliveryPreference, this)
        }
        startActivity(intent)
    }

    companion object {
        fun createIntent(context: Context,
                         item: Item,
                         itemDetail: ItemDetail,
                         localDeliveryPartner: LocalDeliveryPartner): Intent
                = ReactActivity.createIntent2(context, LocalPurchaseConfigActivity::class.java, "LocalPurchaseConfig", null)
                .apply {
                    putExtra("item", item)
                    putExtra("itemDetail", itemDetail)
                    putExtra("localDeliveryPartner", localDeliveryPartner)
                }

        fun createIntentWithOfferPrice(context: Context,
                                       item: Item,
                                       itemDetail: ItemDetail,
                                       localDeliveryPartner: LocalDeliveryPartner,
                                       offerPrice: Int)
                = createIntent(context, item, itemDetail, localDeliveryPartner)
                .apply {
                    putExtra("offerPrice", offerPrice)
                }

        fun createIntentWithOffer(context: Context,
                                  item: Item,
                                  itemDetail: ItemDetail,
                                  localDeliveryPartner: LocalDeliveryPartner,
                                  offerId: String,
                                  offerPrice: Int)
                = createIntent(context, item, itemDetail, localDeliveryPartner)
                .apply {
                    putExtra("offerId", offerId)
                    putExtra("offerPrice", offerPrice)
                }

        /**
         * This sets no offer price, so offerPrice stays at its default of 0.
         */
        fun createOfferIntent(context: Context, item: Item, itemDetail: ItemDetail, localDeliveryPartner: LocalDeliveryPartner, modalType: Int)
                = createIntent(context, item, itemDetail, localDeliveryPartner).putExtra("modalType", modalType)
    }
}
