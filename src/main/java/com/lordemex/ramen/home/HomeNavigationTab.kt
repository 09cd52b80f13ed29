package com.lordemex.ramen.home

/** The tabs of the home screen's bottom bar (R.menu.home_navigation's items); an item's tab name is one of these names. */
enum class HomeNavigationTab {
    HOME,
    HEART,
    SELL,
    NOTIFICATIONS,
    MESSAGES
}
