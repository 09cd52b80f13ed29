/*
 * Maps the integer wire value of an offer delivery type to an enum constant and back, and also
 * looks constants up by name.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class OfferDeliveryType(override val value: Int) : Message.Enum {
    OFFER_DELIVERY_TYPE_UNKNOWN(0),
    OFFER_STANDARD_SHIPPING(1),
    OFFER_LOCAL_DELIVERY(2);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<OfferDeliveryType> {
        @JvmStatic
        override fun fromValue(value: Int) = when (value) {
            1 -> OFFER_STANDARD_SHIPPING
            2 -> OFFER_LOCAL_DELIVERY
            else -> OFFER_DELIVERY_TYPE_UNKNOWN
        }

        @JvmStatic
        fun fromName(name: String) = when (name) {
            OFFER_DELIVERY_TYPE_UNKNOWN.name -> OFFER_DELIVERY_TYPE_UNKNOWN
            OFFER_STANDARD_SHIPPING.name -> OFFER_STANDARD_SHIPPING
            OFFER_LOCAL_DELIVERY.name -> OFFER_LOCAL_DELIVERY
            else -> OFFER_DELIVERY_TYPE_UNKNOWN
        }
    }
}
