/*
 * Draws a fixed-size row of equal bars, one per tier, with the leading bars in the primary color
 * and the rest in grey. Only the size and tier given to the constructor and the top-left corner of
 * bounds shape the drawing.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SellerTier

/** The tiers from blue to platinum as a row of bars of [width] x [height] px, those up to [tier] filled. */
class TierProgressDrawable(context: Context, private val width: Int, private val height: Int, private val tier: SellerTier.Tier) : Drawable() {
    private val filled = Paint().apply { color = ContextCompat.getColor(context, R.color.colorPrimary) }
    private val empty = Paint().apply { color = ContextCompat.getColor(context, R.color.medium_grey) }

    override fun draw(canvas: Canvas) {
        val tiers = SellerTier.Tier.values().size - 1
        val gap = height / 2f
        // Gaps are half the height and sit only between bars. For example, width 100, height 10
        // and three bars give gap 5 and bars of (100 − 10) / 3 = 30 px at x 0, 35 and 70.
        val bar = (width - gap * (tiers - 1)) / tiers
        for (i in 0 until tiers) {
            val left = bounds.left + i * (bar + gap)
            // A bar is filled while its index is below the tier's value, so a value of 2 fills the
            // first two bars.
            canvas.drawRect(left, bounds.top.toFloat(), left + bar, bounds.top + height.toFloat(), if (i < tier.value) filled else empty)
        }
    }

    override fun getIntrinsicWidth() = width
    override fun getIntrinsicHeight() = height
    /**
     * Alpha and color filters are ignored, so the paints keep their resource colors.
     */
    override fun setAlpha(alpha: Int) = Unit
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
