/*
 * Defines collection item statuses with their wire numbers; lookups by number or name fall back to
 * DEFAULT_STATUS for anything unrecognized.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

@Suppress("EnumEntryName")
enum class CollectionItemStatus(override val value: Int) : Message.Enum {
    DEFAULT_STATUS(0), I_WANT(1), I_HAVE(2);

    override fun toString(): String = name
    companion object : Message.Enum.Companion<CollectionItemStatus> {
        @JvmStatic
        override fun fromValue(value: Int) = when (value) {
            // Unlisted numbers, e.g. 7, decode as DEFAULT_STATUS, which CollectionItem skips when
            // encoding.
            1 -> I_WANT
            2 -> I_HAVE
            else -> DEFAULT_STATUS
        }
        @JvmStatic
        fun fromName(name: String) = when (name) {
            "DEFAULT_STATUS" -> DEFAULT_STATUS
            "I_WANT" -> I_WANT
            "I_HAVE" -> I_HAVE
            else -> DEFAULT_STATUS
        }
    }
}
