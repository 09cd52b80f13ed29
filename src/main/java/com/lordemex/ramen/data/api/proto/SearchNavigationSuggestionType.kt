/*
 * Lists the kinds of navigation suggestion, each tied to the integer used on the wire.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class SearchNavigationSuggestionType(override val value: Int) : Message.Enum{
    NAV_TYPE_UNKNOWN(0),
    NAV_TYPE_RECENT(1),
    NAV_TYPE_BRAND(2),
    NAV_TYPE_CATEGORY(3),
        ;

    override fun toString(): String = name

    companion object : Message.Enum.Companion<SearchNavigationSuggestionType>{
        @JvmStatic
        override fun fromValue(raw: Int): SearchNavigationSuggestionType = when(raw) {
            0 -> NAV_TYPE_UNKNOWN
            1 -> NAV_TYPE_RECENT
            2 -> NAV_TYPE_BRAND
            3 -> NAV_TYPE_CATEGORY
            else -> NAV_TYPE_UNKNOWN
        }

        @JvmStatic
        fun fromName(raw: String): SearchNavigationSuggestionType = when(raw) {
            "NAV_TYPE_UNKNOWN" -> NAV_TYPE_UNKNOWN
            "NAV_TYPE_RECENT" -> NAV_TYPE_RECENT
            "NAV_TYPE_BRAND" -> NAV_TYPE_BRAND
            "NAV_TYPE_CATEGORY" -> NAV_TYPE_CATEGORY
            else -> NAV_TYPE_UNKNOWN
        }
    }
}
