/*
 * Maps a dimension unit to its wire number and back. Any number or name that is not recognised
 * resolves to SHIPPINGDIMENSIONUNIT_UNKNOWN instead of failing.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

/**
 * ### Values
 *
 * Name | Number | Description
 * ---- | ------ | -----------
 * **SHIPPINGDIMENSIONUNIT_UNKNOWN** | 0 |
 * **INCH** | 1 |
 *
 */
enum class ShippingDimensionUnit(override val value: Int) : Message.Enum {
    SHIPPINGDIMENSIONUNIT_UNKNOWN(0),
    INCH(1);

    /**
     * Returns the constant name, which is the same string that fromName accepts.
     */
    override fun toString(): String = name

    companion object : Message.Enum.Companion<ShippingDimensionUnit> {
        /**
         * Searches values() for a matching number, so fromValue(7) returns
         * SHIPPINGDIMENSIONUNIT_UNKNOWN.
         */
        @JvmStatic
        override fun fromValue(value: Int) = values().find { it.value == value } ?: SHIPPINGDIMENSIONUNIT_UNKNOWN
        /**
         * The match is exact and case-sensitive, so "inch" also resolves to
         * SHIPPINGDIMENSIONUNIT_UNKNOWN.
         */
        @JvmStatic
        fun fromName(name: String) = when (name) {
            "SHIPPINGDIMENSIONUNIT_UNKNOWN" -> SHIPPINGDIMENSIONUNIT_UNKNOWN
            "INCH" -> INCH
            else -> SHIPPINGDIMENSIONUNIT_UNKNOWN
        }
    }
}
