package com.lordemex.ramen.checkout

import androidx.annotation.StringRes
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.PaymentMethod

/** The checkout's order button text: what the tap does with the chosen payment method. */
class PaymentButtonLabel(private val isOffer: Boolean, private val paymentMethod: PaymentMethod?) {
    @get:StringRes
    val label: Int
        get() = when {
            paymentMethod == null -> R.string.select_payment
            isOffer -> R.string.make_offer
            else -> R.string.action_place_order
        }
}
