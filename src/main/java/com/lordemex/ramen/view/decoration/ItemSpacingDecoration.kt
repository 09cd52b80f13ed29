package com.lordemex.ramen.view.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Space before the first item of a horizontal list and between its items. */
class ItemSpacingDecoration(context: Context, @DimenRes edge: Int, @DimenRes spacing: Int) : RecyclerView.ItemDecoration() {
    private val edge = context.resources.getDimensionPixelSize(edge)
    private val spacing = context.resources.getDimensionPixelSize(spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = if (parent.getChildAdapterPosition(view) == 0) edge else spacing
    }
}
