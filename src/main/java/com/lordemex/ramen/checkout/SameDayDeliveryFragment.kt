package com.lordemex.ramen.checkout

import com.lordemex.ramen.data.api.proto.BillingAddress
import com.lordemex.ramen.data.api.proto.PaymentMethod

/** The checkout's payment row: the buyer's payment method (none yet: null) and the card's billing address. */
class SameDayDeliveryFragment(@JvmField val paymentMethod: PaymentMethod?, @JvmField val paymentNote: BillingAddress?)
