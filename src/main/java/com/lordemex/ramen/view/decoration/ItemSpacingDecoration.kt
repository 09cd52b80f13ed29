package com.lordemex.ramen.view.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Space before the first item of a horizontal list and between its items, and above and below them (pixels). */
class ItemSpacingDecoration(private val spacing: Int, private val vertical: Int, private val edge: Int) : RecyclerView.ItemDecoration() {
    constructor(context: Context, @DimenRes edge: Int, @DimenRes spacing: Int) :
        this(context.resources.getDimensionPixelSize(spacing), 0, context.resources.getDimensionPixelSize(edge))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = if (parent.getChildAdapterPosition(view) == 0) edge else spacing
        outRect.top = vertical
        outRect.bottom = vertical
    }
}
