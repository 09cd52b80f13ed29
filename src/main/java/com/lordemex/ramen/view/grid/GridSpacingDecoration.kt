package com.lordemex.ramen.view.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Spacing in an item grid (pixels): half the column space on inner sides, the outer margin at the grid's edges, the row space below each cell. */
class GridSpacingDecoration(private val horizontalSpace: Int, private val verticalSpace: Int, private val outerMargin: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = parent.getChildAdapterPosition(view) % spanCount
        outRect.left = if (column == 0) outerMargin else horizontalSpace / 2
        outRect.right = if (column == spanCount - 1) outerMargin else horizontalSpace / 2
        outRect.bottom = verticalSpace
    }
}
