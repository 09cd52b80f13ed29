package com.lordemex.ramen.home

/**
 * The search-focused home's look: white or the primary colour, each with its content, 1 (sell or
 * buy) or 2 (up to 70% off); SearchFocusedHomeView shows no text for another.
 */
sealed class SearchFocusedHomeViewType(private val contentType: Int) {
    fun contentType(): Int = contentType

    class White(contentType: Int) : SearchFocusedHomeViewType(contentType)

    class Primary(contentType: Int) : SearchFocusedHomeViewType(contentType)
}
