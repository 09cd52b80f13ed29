/*
 * Maps the item-size wire values 0 to 4 onto enum constants, converting an int with fromValue and
 * a constant name with fromName. Both lookups fall back to ITEM_SIZE_UNKNOWN, so an unrecognised
 * input such as 7 or "HUGE" does not throw.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class LocalItemSize(override val value: Int) : Message.Enum {
    ITEM_SIZE_UNKNOWN(0),
    ITEM_SIZE_SMALL(1),
    ITEM_SIZE_MEDIUM(2),
    ITEM_SIZE_LARGE(3),
    ITEM_SIZE_XLARGE(4);

    /**
     * Returns the constant name, which is the same string fromName accepts.
     */
    override fun toString(): String {
        return name
    }

    companion object : Message.Enum.Companion<LocalItemSize> {
        @JvmStatic
        override fun fromValue(value: Int): LocalItemSize {
            return when (value) {
                0 -> ITEM_SIZE_UNKNOWN
	        1 -> ITEM_SIZE_SMALL
	        2 -> ITEM_SIZE_MEDIUM
	        3 -> ITEM_SIZE_LARGE
	        4 -> ITEM_SIZE_XLARGE
                else -> ITEM_SIZE_UNKNOWN
            }
        }

        @JvmStatic
        fun fromName(name: String): LocalItemSize {
            return when (name) {
                "ITEM_SIZE_UNKNOWN" -> ITEM_SIZE_UNKNOWN
	        "ITEM_SIZE_SMALL" -> ITEM_SIZE_SMALL
	        "ITEM_SIZE_MEDIUM" -> ITEM_SIZE_MEDIUM
	        "ITEM_SIZE_LARGE" -> ITEM_SIZE_LARGE
	        "ITEM_SIZE_XLARGE" -> ITEM_SIZE_XLARGE
                else -> ITEM_SIZE_UNKNOWN
            }
        }
    }
}
