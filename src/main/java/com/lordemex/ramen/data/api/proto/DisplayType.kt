/*
 * Maps a protobuf enum between integer wire values and constant names; no constant uses value 1.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class DisplayType(override val value: Int) : Message.Enum {
    UNKNOWN_TYPE(0),
    STATIC_IMAGE(2),
    ICON_WITH_TEXT(3);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<DisplayType> {
        @JvmStatic
        override fun fromValue(value: Int) = when (value) {
            0 -> UNKNOWN_TYPE
            2 -> STATIC_IMAGE
            3 -> ICON_WITH_TEXT
            else -> UNKNOWN_TYPE
        }

        @JvmStatic
        fun fromName(name: String) = when (name) {
            "UNKNOWN_TYPE" -> UNKNOWN_TYPE
            "STATIC_IMAGE" -> STATIC_IMAGE
            "ICON_WITH_TEXT" -> ICON_WITH_TEXT
            else -> UNKNOWN_TYPE
        }
    }
}
