package com.lordemex.ramen.detail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.util.DisplayUtil

/** A gap (4dp unless given) after each icon of a horizontal row (the likers' photos in the item header). */
class SpacingItemDecoration(private val spacingDp: Float = 4f) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = DisplayUtil.dpToPx(spacingDp, view.context).toInt()
    }
}
