package com.lordemex.ramen.heart

/** The heart screen's tabs; a tab's position is its ordinal. */
enum class HeartTab {
    ForYou,
    MyLikes,
    SavedSearches
}
