/*
 * Each method writes one info line to Timber under the "track" tag: an event path followed by its
 * arguments, separated by spaces. Null arguments print as "null".
 */
package com.lordemex.ramen.checkout

import timber.log.Timber

/** The payment method screen's events; logged under the "track" tag (the tracking service is not rebuilt). */
object PaymentTracker {
    private fun track(event: String) = Timber.tag("track").i(event)

    @JvmStatic fun logVerifyPaymentTap() = track("select_payment/verify")
    @JvmStatic fun logCancel(checkoutId: String?) = track("select_payment/cancel $checkoutId")
    @JvmStatic fun logPaypalTap(checkoutId: String?) = track("select_payment/paypal $checkoutId")
    /**
     * The item id list is logged when present, otherwise the single itemId.
     */
    @JvmStatic fun logPaypalStart(itemId: String?, checkoutId: String?, itemIds: List<String>?) = track("select_payment/paypal_start $checkoutId ${itemIds ?: itemId}")
    @JvmStatic fun logQuadpaySelect(checkoutId: String?, pageName: String?, pageType: String?, componentName: String?, componentType: String?,
                                    actionName: String?, actionType: String?, extra: String?) =
        track("select_payment/quadpay $checkoutId $pageName $pageType $componentName $componentType $actionName $actionType $extra")
}
