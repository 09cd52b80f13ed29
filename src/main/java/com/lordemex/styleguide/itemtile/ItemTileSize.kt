package com.lordemex.styleguide.itemtile

import android.content.Context
import android.util.AttributeSet
import com.lordemex.ramen.R

/** A tile's size: [sizeId] is its value of the size attribute, [imageSize] its photo's side in dp. */
enum class ItemTileSize(val sizeId: Int, val imageSize: Float) {
    SMALL(0, 96f),
    MEDIUM(1, 144f),
    LARGE(2, 192f);

    companion object {
        /** The size attribute of a tile's view, SMALL when it has none. */
        fun fromAttributes(attrs: AttributeSet?, context: Context): ItemTileSize {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemTileView)
            try {
                val sizeId = typedArray.getInt(R.styleable.ItemTileView_size, SMALL.sizeId)
                return values().firstOrNull { it.sizeId == sizeId } ?: SMALL
            } finally {
                typedArray.recycle()
            }
        }
    }
}
