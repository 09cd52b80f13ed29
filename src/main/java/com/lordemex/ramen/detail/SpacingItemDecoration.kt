package com.lordemex.ramen.detail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.util.DisplayUtil

/** A 4dp gap after each icon of a horizontal row (the likers' photos in the item header). */
class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = DisplayUtil.dpToPx(4, view.context).toInt()
    }
}
