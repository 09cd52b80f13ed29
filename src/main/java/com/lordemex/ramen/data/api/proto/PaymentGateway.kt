/*
 * Lists payment gateway choices as a protobuf enum whose wire values run from 0 to 2, with value 0
 * as the unknown entry.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class PaymentGateway constructor(override val value: Int): Message.Enum {
    PAYMENTGATEWAY_UNKNOWN(0), PAYMENTGATEWAY_ADYEN(1), PAYMENTGATEWAY_BRAINTREE(2);

    override fun toString(): String = this.name

    companion object : Message.Enum.Companion<PaymentGateway> {
        @JvmStatic
        fun fromName(name: String): PaymentGateway {
            // Only exact constant names match, and any other string returns
            // PAYMENTGATEWAY_UNKNOWN.
            return when (name) {
                "PAYMENTGATEWAY_UNKNOWN" -> PaymentGateway.PAYMENTGATEWAY_UNKNOWN
                "PAYMENTGATEWAY_ADYEN" -> PaymentGateway.PAYMENTGATEWAY_ADYEN
                "PAYMENTGATEWAY_BRAINTREE" -> PaymentGateway.PAYMENTGATEWAY_BRAINTREE
                else -> PaymentGateway.PAYMENTGATEWAY_UNKNOWN
            }
        }

        @JvmStatic
        override fun fromValue(i: Int): PaymentGateway {
            // Values outside 0 to 2, such as 5 or -1, map to PAYMENTGATEWAY_UNKNOWN instead of
            // failing.
            @Suppress("NON_EXHAUSTIVE_WHEN")
            return when (i) {
                0 -> PaymentGateway.PAYMENTGATEWAY_UNKNOWN
                1 -> PaymentGateway.PAYMENTGATEWAY_ADYEN
                2 -> PaymentGateway.PAYMENTGATEWAY_BRAINTREE
                else -> PaymentGateway.PAYMENTGATEWAY_UNKNOWN
            }
        }
    }
}
