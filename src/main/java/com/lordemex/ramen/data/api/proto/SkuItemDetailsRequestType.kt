/*
 * Maps request-type values 0, 1 and 2 to enum constants for the panpanini Message.Enum interface.
 * Both fromValue and fromName fall back to SKU_ITEM_DETAIL_UNKNOWN for any other input, so unknown
 * values or names never throw.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class SkuItemDetailsRequestType (override val value: Int): Message.Enum {
    SKU_ITEM_DETAIL_UNKNOWN(0),
    SKU_ITEM_DETAIL_LISTING(1),
    SKU_ITEM_DETAIL_BROWSE(2);

    /**
     * Returns the constant's name, which is exactly what fromName accepts, so the two round-trip.
     */
    override fun toString(): String {
        return name
    }

    companion object: Message.Enum.Companion<SkuItemDetailsRequestType> {
        @JvmStatic
        override fun fromValue(value: Int): SkuItemDetailsRequestType {
            return when (value) {
                0 -> SKU_ITEM_DETAIL_UNKNOWN
                1 -> SKU_ITEM_DETAIL_LISTING
                2 -> SKU_ITEM_DETAIL_BROWSE
                else -> SKU_ITEM_DETAIL_UNKNOWN
            }
        }

        @JvmStatic
        fun fromName(name: String): SkuItemDetailsRequestType {
            return when (name) {
                "SKU_ITEM_DETAIL_UNKNOWN" -> SKU_ITEM_DETAIL_UNKNOWN
                "SKU_ITEM_DETAIL_LISTING" -> SKU_ITEM_DETAIL_LISTING
                "SKU_ITEM_DETAIL_BROWSE" -> SKU_ITEM_DETAIL_BROWSE
                else -> SKU_ITEM_DETAIL_UNKNOWN
            }
        }

    }
}
