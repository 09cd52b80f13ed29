/*
 * Gives item cell views offsets so they sit in a grid of COLUMNS columns, counted from the first
 * item cell that is laid out. That cell's position is stored on the controller, and other views
 * get no offsets.
 */
package com.lordemex.ramen.detail

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.detail.ItemDetailController.Companion.COLUMNS
import com.lordemex.ramen.itemcell.ItemCellView

class SimilarItemDecoration(
    resources: Resources,
    private val controller: ItemDetailController
) : RecyclerView.ItemDecoration() {

    private val itemSpacing = resources.getDimensionPixelOffset(R.dimen.similarItemSpacing)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (view is ItemCellView) {
            // Columns are counted from the first similar item laid out
            if (controller.firstSimilarItem == -1) {
                controller.firstSimilarItem = parent.getChildLayoutPosition(view)
            }

            // Column of this cell relative to the first cell. For example, with firstSimilarItem
            // 4, position 9 gives (9 - 4) % 3 = 2, which is the last column.
            val pos = (parent.getChildLayoutPosition(view) - controller.firstSimilarItem) % COLUMNS
            // The first column gets full spacing on its left edge, the last column full spacing on
            // its right edge, and middle columns half spacing on each side. Every cell gets half
            // spacing below it.
            when (pos) {
                0 -> {
                    outRect.left = itemSpacing
                    outRect.bottom = itemSpacing / 2
                }
                COLUMNS - 1 -> {
                    outRect.right = itemSpacing
                    outRect.bottom = itemSpacing / 2
                }
                else -> {
                    outRect.left = itemSpacing / 2
                    outRect.right = itemSpacing / 2
                    outRect.bottom = itemSpacing / 2
                }
            }
        }
    }
}
