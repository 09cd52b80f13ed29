package com.lordemex.ramen.checkout

import timber.log.Timber

/** The card entry screen's events, each with its checkout id; logged under the "track" tag (the tracking service is not rebuilt). */
object CheckoutTracker {
    private fun track(event: String) = Timber.tag("track").i(event)

    @JvmStatic fun trackCreditCardScreenView(checkoutId: String?) = track("credit_card/view $checkoutId")
    @JvmStatic fun trackNextTap(checkoutId: String?) = track("credit_card/next $checkoutId")
    @JvmStatic fun trackSubmitTap(checkoutId: String?) = track("credit_card/submit $checkoutId")
    @JvmStatic fun trackCreditCardClose(checkoutId: String?) = track("credit_card/close $checkoutId")
    @JvmStatic fun trackCreditCardRegistered(checkoutId: String?) = track("credit_card/registered $checkoutId")
    @JvmStatic fun trackCreditCardRegistrationError(error: Throwable, checkoutId: String?) = track("credit_card/error $checkoutId ${error.message}")
    @JvmStatic fun trackDebitCardRegistered() = track("debit_card/registered")
    @JvmStatic fun trackDebitCardRegistrationError(error: Throwable) = track("debit_card/error ${error.message}")
}
