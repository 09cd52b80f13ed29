/*
 * Implements the one-argument function type, so OrderSummaryView can receive payment detail
 * display models from any code that takes a plain callback.
 */
package com.lordemex.ramen.checkout.v2

import com.lordemex.ramen.checkout.OrderSummaryView
import gd.PaymentDetailDisplayModel

/**
 * Forwarder for payment detail to OrderSummaryView
 */
internal class PaymentDetailForwarder(
    private val summaryView: OrderSummaryView
) : (PaymentDetailDisplayModel) -> Unit {

    /**
     * Takes the same input type as TotalForwarder, so one payment detail can feed both the summary
     * view and the activity's total.
     */
    override fun invoke(paymentDetail: PaymentDetailDisplayModel) {
        forwardPaymentDetail(paymentDetail)
    }

    /**
     * Forward payment detail to OrderSummaryView
     */
    private fun forwardPaymentDetail(paymentDetail: PaymentDetailDisplayModel) {
        summaryView.setPaymentDetailDisplayModel(paymentDetail)
    }
}
