package com.lordemex.ramen.search.recent

/** The button under the recent searches: none, "view more", "view less", or "clear all" once all are shown. */
enum class RecentSearchViewBtn {
    NO_BTN,
    EXPAND,
    COLLAPSE,
    REMOVE_ALL
}
