package com.lordemex.ramen.view.bottomnavigation

import androidx.annotation.DrawableRes
import com.lordemex.ramen.home.HomeNavigationTab

/**
 * One item of BottomNavigation: its tab's name (a HomeNavigationTab name), its icon and the icon it shows
 * while selected, and its label. Every item is a tab but the sell item, which is a raised button.
 */
data class BottomNavItem(
    val tabName: String,
    @DrawableRes val icon: Int,
    @DrawableRes val selectedIcon: Int,
    val label: String
) {
    val isTab: Boolean get() = tabName != HomeNavigationTab.SELL.name
}
