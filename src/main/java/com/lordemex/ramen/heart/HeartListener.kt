package com.lordemex.ramen.heart

import com.google.android.material.tabs.TabLayout

/** A page of the heart screen that acts when its tab is tapped again (ForYouFragment: onTabSelected). */
interface HeartListener {
    fun onReselected(tab: TabLayout.Tab) = onTabSelected(tab)

    fun onTabSelected(tab: TabLayout.Tab)
}
