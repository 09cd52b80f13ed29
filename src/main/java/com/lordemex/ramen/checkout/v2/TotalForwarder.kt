/*
 * Function object that sends each payment detail display model to the activity's setTotal, so the
 * activity rather than the summary view receives it.
 */
package com.lordemex.ramen.checkout.v2

import gd.PaymentDetailDisplayModel

/**
 * Forwarder for total to Activity
 */
internal class TotalForwarder(
    private val activity: CheckoutV2Activity
) : (PaymentDetailDisplayModel) -> Unit {

    override fun invoke(paymentDetail: PaymentDetailDisplayModel) {
        forwardTotal(paymentDetail)
    }

    /**
     * Forward total to activity
     */
    private fun forwardTotal(paymentDetail: PaymentDetailDisplayModel) {
        activity.setTotal(paymentDetail)
    }
}
