/*
 * Maps the two shipping kinds to their protobuf numbers and back, by number or by exact constant
 * name.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class ShippingType(override val value: Int): Message.Enum {
    SHIPPING_TYPE_UNKNOWN(0),
    LOCAL_DELIVERY(1);

    override fun toString(): String {
        return name
    }

    companion object: Message.Enum.Companion<ShippingType> {
        @JvmStatic
        override fun fromValue(value: Int): ShippingType {
            // Any number other than 0 or 1, say 7, falls back to SHIPPING_TYPE_UNKNOWN instead of
            // failing.
            return when (value) {
                0 -> SHIPPING_TYPE_UNKNOWN
                1 -> LOCAL_DELIVERY
                else -> SHIPPING_TYPE_UNKNOWN
            }
        }

        @JvmStatic
        fun fromName(name: String): ShippingType {
            // Matching is exact and case-sensitive; since toString returns the name,
            // fromName(x.toString()) gives back x.
            return when (name) {
                "SHIPPING_TYPE_UNKNOWN" -> SHIPPING_TYPE_UNKNOWN
                "LOCAL_DELIVERY" -> LOCAL_DELIVERY
                else -> SHIPPING_TYPE_UNKNOWN
            }
        }

    }
}
