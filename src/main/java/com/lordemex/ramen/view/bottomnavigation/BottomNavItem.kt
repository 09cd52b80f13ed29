package com.lordemex.ramen.view.bottomnavigation

import androidx.annotation.DrawableRes
import com.lordemex.ramen.home.HomeTab2

/**
 * One item of BottomNavigation: its tab's name (a HomeTab2 name), its icon and the icon it shows
 * while selected, and its label. Every item is a tab but the sell item, which is a raised button.
 */
data class BottomNavItem(
    val tabName: String,
    @DrawableRes val icon: Int,
    @DrawableRes val selectedIcon: Int,
    val label: String
) {
    val isTab: Boolean get() = tabName != HomeTab2.SELL.name
}
