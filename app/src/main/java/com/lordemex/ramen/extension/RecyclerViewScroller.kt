package com.lordemex.ramen.extension

import androidx.recyclerview.widget.RecyclerView

/** Scrolls a list to a position. */
object RecyclerViewScroller {
    @JvmStatic
    fun scrollTo(recyclerView: RecyclerView, position: Int) = recyclerView.scrollToPosition(position)
}
