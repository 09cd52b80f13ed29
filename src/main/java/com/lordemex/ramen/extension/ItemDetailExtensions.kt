package com.lordemex.ramen.extension

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.ShippingHandlingType
import com.lordemex.ramen.data.api.proto.ShippingPayer
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/** Whether the item's detail carries a promotion message to show. */
fun hasPromotionMessage(itemDetail: ItemDetail): Boolean = itemDetail.promotionMessage.isNotBlank()

/** The item's promotion message, or the default message when it has none. */
fun promotionText(itemDetail: ItemDetail, context: Context, defaultMessage: Int): String =
    itemDetail.promotionMessage.ifBlank { context.getString(defaultMessage) }

/** The view's clicks, only the first of each half second, so that a double tap acts once. */
fun View.throttledClicks(): Observable<Unit> = clicks().throttleFirst(500, TimeUnit.MILLISECONDS)

/** A short buzz, as when an item is liked. */
fun Context.vibrate() {
    (getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
}

/** The item ships (it is not for local delivery only). */
fun ItemDetail.hasStandardShipping(): Boolean = offerableShippingTypes != listOf(ItemDetail.ShippingType.SHIPPING_TYPE_LOCAL)

/** The item ships, or is delivered locally. */
fun ItemDetail.hasShippingInfo(): Boolean = hasStandardShipping() || localDeliveryItemInfoObjects.isNotEmpty()

/** The item goes by the slower SmartPost service. */
fun ItemDetail.hasShippingNotice(): Boolean = shippingClass.handlingType == ShippingHandlingType.SMARTPOST

/** The seller pays the shipping. */
fun ItemDetail.isFreeShipping(): Boolean = shippingPayerId == ShippingPayer.Id.SELLER.value

/** The buyer's fee for the item's shipping class; null where it has none. */
fun ItemDetail.standardShippingFee(): Int? = shippingClass.takeIf { it.id != 0 }?.fee
