package com.lordemex.ramen.home

import android.view.View
import com.lordemex.ramen.view.SaveSearchView
import com.lordemex.ramen.view.SearchHeader

/** The screen hosting the search screens: its search header, save-search bar, filter bar and filter button. */
interface SearchHost {
    val saveSearchView: SaveSearchView
    val searchHeader: SearchHeader
    val filterView: View

    fun setFilterButtonVisibility(enabled: Boolean)

    fun setFilterButtonListener(listener: View.OnClickListener)
}
