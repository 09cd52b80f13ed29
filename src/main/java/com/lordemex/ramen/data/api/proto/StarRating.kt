/*
 * Lists the star ratings a message can carry, each tied to its protobuf integer value. Lookups
 * from that integer or from the constant's name fall back to STAR_RATING_UNKNOWN.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class StarRating constructor(override val value: Int) : Message.Enum {
    STAR_RATING_UNKNOWN(0),
    STAR_RATING_1_STAR(1),
    STAR_RATING_2_STAR(2),
    STAR_RATING_3_STAR(3),
    STAR_RATING_4_STAR(4),
    STAR_RATING_5_STAR(5);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<StarRating> {
        /**
         * Any value outside 0 to 5, such as 7 or -1, maps to STAR_RATING_UNKNOWN instead of
         * throwing.
         */
        @JvmStatic
        override fun fromValue(value: Int): StarRating = when (value) {
            0 -> StarRating.STAR_RATING_UNKNOWN
            1 -> StarRating.STAR_RATING_1_STAR
            2 -> StarRating.STAR_RATING_2_STAR
            3 -> StarRating.STAR_RATING_3_STAR
            4 -> StarRating.STAR_RATING_4_STAR
            5 -> StarRating.STAR_RATING_5_STAR
            else -> StarRating.STAR_RATING_UNKNOWN
        }

        /**
         * Matching is exact and case-sensitive, so "star_rating_1_star" falls back to
         * STAR_RATING_UNKNOWN.
         */
        @JvmStatic
        fun fromName(name: String): StarRating = when (name) {
            "STAR_RATING_1_STAR" -> STAR_RATING_1_STAR
            "STAR_RATING_2_STAR" -> STAR_RATING_2_STAR
            "STAR_RATING_3_STAR" -> STAR_RATING_3_STAR
            "STAR_RATING_4_STAR" -> STAR_RATING_4_STAR
            "STAR_RATING_5_STAR" -> STAR_RATING_5_STAR
            "STAR_RATING_UNKNOWN" -> STAR_RATING_UNKNOWN
            else -> STAR_RATING_UNKNOWN
        }
    }
}
