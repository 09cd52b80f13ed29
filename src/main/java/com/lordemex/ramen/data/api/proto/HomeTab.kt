/*
 * Lists the home tabs with their protobuf integer values and converts a name or a number back to a
 * tab.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class HomeTab (override val value: Int): Message.Enum {
    NONE(0), SELL(1), BUY(2), LOCAL(3), FOR_YOU(4);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<HomeTab> {
        /**
         * Matching is exact and case-sensitive: "sell" gives NONE, not SELL.
         */
        @JvmStatic
        fun fromName(name: String): HomeTab = when (name) {
            "NONE" -> NONE
            "SELL" -> SELL
            "BUY" -> BUY
            "LOCAL" -> LOCAL
            "FOR_YOU" -> FOR_YOU
            
            else -> NONE
        }

        /**
         * Numbers outside 0–4, such as 7, map to NONE, the same result as an explicit 0.
         */
        @JvmStatic
        override fun fromValue(value: Int): HomeTab = when (value) {
            0 -> NONE
            1 -> SELL
            2 -> BUY
            3 -> LOCAL
            4 -> FOR_YOU
            
            else -> NONE
        }
    }
}
