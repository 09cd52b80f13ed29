/*
 * Maps the review history sort options to and from their wire integers and names. Any integer or
 * name that matches no constant resolves to REVIEWHISTORYSORTALIAS_UNKNOWN instead of failing.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class ReviewHistorySortAlias(override val value: Int) : Message.Enum {

    REVIEWHISTORYSORTALIAS_UNKNOWN(0),

    REVIEWHISTORYSORTALIAS_NEWEST(1),

    REVIEWHISTORYSORTALIAS_HIGHEST_RATING(2),

    REVIEWHISTORYSORTALIAS_LOWEST_RATING(3);

    /**
     * Returns the constant name, so fromName(x.toString()) gives back x.
     */
    override fun toString(): String = name

    companion object : Message.Enum.Companion<ReviewHistorySortAlias> {

        @JvmStatic
        override fun fromValue(value: Int) = when (value) {
            0 -> REVIEWHISTORYSORTALIAS_UNKNOWN
            1 -> REVIEWHISTORYSORTALIAS_NEWEST
            2 -> REVIEWHISTORYSORTALIAS_HIGHEST_RATING
            3 -> REVIEWHISTORYSORTALIAS_LOWEST_RATING
            else -> REVIEWHISTORYSORTALIAS_UNKNOWN
        }

        /**
         * Matching is exact and case-sensitive; "newest" falls to REVIEWHISTORYSORTALIAS_UNKNOWN.
         */
        @JvmStatic
        fun fromName(name: String) = when (name) {
            "REVIEWHISTORYSORTALIAS_UNKNOWN" -> REVIEWHISTORYSORTALIAS_UNKNOWN
            "REVIEWHISTORYSORTALIAS_NEWEST" -> REVIEWHISTORYSORTALIAS_NEWEST
            "REVIEWHISTORYSORTALIAS_HIGHEST_RATING" -> REVIEWHISTORYSORTALIAS_HIGHEST_RATING
            "REVIEWHISTORYSORTALIAS_LOWEST_RATING" -> REVIEWHISTORYSORTALIAS_LOWEST_RATING

            else -> REVIEWHISTORYSORTALIAS_UNKNOWN
        }
    }
}
