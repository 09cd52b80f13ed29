package com.lordemex.ramen.view.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A margin (pixels) above the first row of a grid of spanCount columns. */
class MarginDecoration(private val margin: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (position in 0 until spanCount) margin else 0
    }
}
