/*
 * Maps each shipping carrier to its protobuf enum number and back. Any number or name it does not
 * know resolves to SHIPPINGCARRIER_UNKNOWN rather than throwing.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class ShippingCarrierID(
            override val value: Int
): Message.Enum {
    SHIPPINGCARRIER_UNKNOWN(0),
    SHIPPO_USPS(1),
    FEDEX(2),
    UPS(3);

    companion object: Message.Enum.Companion<ShippingCarrierID> {

        @JvmStatic
        override
        /**
         * Unrecognised numbers fall back, so 7 gives SHIPPINGCARRIER_UNKNOWN.
         */
        fun fromValue(value: Int): ShippingCarrierID = when (value) {
            0 -> SHIPPINGCARRIER_UNKNOWN
            1 -> SHIPPO_USPS
            2 -> FEDEX
            3 -> UPS
            else -> ShippingCarrierID.SHIPPINGCARRIER_UNKNOWN
        }

        /**
         * Matches the exact constant name only, and is case-sensitive.
         */
        @JvmStatic
        fun fromName(name: String): ShippingCarrierID = when (name) {
            "SHIPPINGCARRIER_UNKNOWN" -> SHIPPINGCARRIER_UNKNOWN
            "SHIPPO_USPS" -> SHIPPO_USPS
            "FEDEX" -> FEDEX
            "UPS" -> UPS
            else -> ShippingCarrierID.SHIPPINGCARRIER_UNKNOWN
        }

    }

    override
    /**
     * Returns the constant name, such as "FEDEX", not the numeric value.
     */
    fun toString() = name
}
