/*
 * Lists shipping handling types with their protobuf numbers and maps names and numbers back to
 * constants. Both lookups return SHIPPINGHANDLINGTYPE_UNKNOWN for any input they don't recognize,
 * so 7 or an unlisted name decode without throwing.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class ShippingHandlingType constructor(override val value: Int) : Message.Enum {

    SHIPPINGHANDLINGTYPE_UNKNOWN(0),
    STANDARD(1),
    PACK_AND_SHIP(2),
    SMARTPOST(3),
    SUREPOST(4);

    /**
     * Returns the constant's name, so fromName(t.toString()) gives t back for every constant.
     */
    override fun toString(): String {
        return name
    }

    companion object : Message.Enum.Companion<ShippingHandlingType> {

        @JvmStatic
        fun fromName(name: String): ShippingHandlingType {
            return when (name) {
                "SUREPOST" -> SUREPOST
                "SMARTPOST" -> SMARTPOST
                "STANDARD" -> STANDARD
                "PACK_AND_SHIP" -> PACK_AND_SHIP
                "SHIPPINGHANDLINGTYPE_UNKNOWN" -> SHIPPINGHANDLINGTYPE_UNKNOWN
                else -> SHIPPINGHANDLINGTYPE_UNKNOWN
            }
        }

        @JvmStatic
        override fun fromValue(value: Int): ShippingHandlingType {
            return when (value) {
                0 -> SHIPPINGHANDLINGTYPE_UNKNOWN
                1 -> STANDARD
                2 -> PACK_AND_SHIP
                3 -> SMARTPOST
                4 -> SUREPOST
                else -> SHIPPINGHANDLINGTYPE_UNKNOWN
            }
        }
    }
}
