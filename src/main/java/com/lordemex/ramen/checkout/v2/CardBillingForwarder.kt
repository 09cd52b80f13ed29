/*
 * Implements the one-argument function type, so OrderSummaryView can receive card billing display
 * models from any code that takes a plain callback.
 */
package com.lordemex.ramen.checkout.v2

import com.lordemex.ramen.checkout.OrderSummaryView
import gd.CardBillingDisplayModel

/**
 * Forwarder for card billing to OrderSummaryView
 */
internal class CardBillingForwarder(
    private val summaryView: OrderSummaryView
) : (CardBillingDisplayModel) -> Unit {

    /**
     * Delegates at once; the view setter runs synchronously on the caller's thread.
     */
    override fun invoke(cardBilling: CardBillingDisplayModel) {
        forwardCardBilling(cardBilling)
    }

    /**
     * Forward card billing to OrderSummaryView
     */
    private fun forwardCardBilling(cardBilling: CardBillingDisplayModel) {
        summaryView.setCardBillingDisplayModel(cardBilling)
    }
}
