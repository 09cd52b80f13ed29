package com.lordemex.ramen.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list's gaps (px): [horizontal] on each side of every item, [top] above and [bottom] below it. */
class SpaceItemDecoration(private val horizontal: Int, private val top: Int, private val bottom: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontal, top, horizontal, bottom)
    }
}
