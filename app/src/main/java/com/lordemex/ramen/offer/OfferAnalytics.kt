/*
 * Turns each offer-screen event into one info line under the "offer" tag: the event name, then the
 * chosen values joined with commas.
 */
package com.lordemex.ramen.offer

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.SearchCriteria
import timber.log.Timber

/** The offer screen's analytics events; the analytics SDK is not rebuilt, so they go to the log. */
object OfferAnalytics {
    /**
     * Null values are written as "null". With no values, the line is just the event name followed
     * by a space.
     */
    private fun log(event: String, vararg values: Any?) = Timber.tag("offer").i("%s %s", event, values.joinToString())

    /**
     * The logged line holds item.id, offerPrice, searchId and presetOfferAvailable, in that order.
     */
    fun logOfferPriceInput(item: Item, itemDetail: ItemDetail, offerPrice: Int, searchId: String, criteria: SearchCriteria, presetOfferAvailable: Boolean) =
        log("offer_price_input", item.id, offerPrice, searchId, presetOfferAvailable)

    /**
     * The logged order differs from the parameter order: itemId comes first, then price,
     * offerPrice, searchId and sellerId.
     */
    fun logPresetOfferSubmit(price: Int, offerPrice: Int, itemId: String, searchId: String, sellerId: String) =
        log("preset_offer_submit", itemId, price, offerPrice, searchId, sellerId)

    fun logPresetOfferView(item: Item, itemDetail: ItemDetail, searchId: String, criteria: SearchCriteria, presetOfferAvailable: Boolean) =
        log("preset_offer_view", item.id, searchId, presetOfferAvailable)

    fun logDeliveryPartnerSelect(item: Item, itemDetail: ItemDetail, offerPrice: Int) = log("delivery_partner_select", item.id, offerPrice)

    fun logDeliveryPartnerConfirm(item: Item, itemDetail: ItemDetail, offerPrice: Int) = log("delivery_partner_confirm", item.id, offerPrice)
}
