/*
 * Page indicator row. Each `showDots` call rebuilds every dot, one per page, and marks the dot at
 * `currentSelection`. The flat style adds equal-width bars 2 dp tall with 4 dp side margins. The
 * icon style adds centred 16 dp images. The style comes from the flatIndicator attribute (default
 * false) and can be changed with `setIsFlatIndicator`; a change shows only on the next `showDots`.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.lordemex.ramen.R
import com.lordemex.ramen.util.DisplayUtil as DensityUtils

class DotsView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    private var isFlatIndicator: Boolean = false

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.DotsView).apply {
            isFlatIndicator = getBoolean(R.styleable.DotsView_flatIndicator, false)
            recycle()
        }
        // The first `showDots` call with a count above 1 removes whatever this layout adds.
        View.inflate(context, R.layout.dots_view, this)
    }

    private fun getIndicatorDrawable(selected: Boolean): Drawable? {
        return ResourcesCompat.getDrawable(resources, if (selected) R.drawable.dot_selected else R.drawable.dot_unselected, null)
    }

    private fun getFlatIndicatorDrawable(selected: Boolean): Drawable? {
        return ResourcesCompat.getDrawable(resources, if (selected) R.drawable.flat_dot_selected else R.drawable.flat_dot_unselected, null)
    }

    private fun createIconDot(selected: Boolean): ImageView {
        // attachToRoot is false, so the dot gets layout params from this LinearLayout without
        // being added yet; `showDots` relies on those params being non-null.
        return (LayoutInflater.from(context).inflate(R.layout.dot_icon, this, false) as ImageView).apply {
            setImageDrawable(getIndicatorDrawable(selected))
        }
    }

    private fun createFlatDot(selected: Boolean): ImageView {
        return ImageView(context).apply {
            setImageDrawable(getFlatIndicatorDrawable(selected))
        }
    }

    private fun createDotLayoutParams(): LinearLayout.LayoutParams {
        // A width of 0 with weight 1 shares the row equally. With 4 dots, each gets a quarter of
        // the width, less its 8 dp of margins.
        return LinearLayout.LayoutParams(
            0,
            DensityUtils.dpToPx(2f, context).toInt(),
            1f
        ).apply {
            marginStart = DensityUtils.dpToPx(4f, context).toInt()
            marginEnd = DensityUtils.dpToPx(4f, context).toInt()
        }
    }

    fun showDots(currentSelection: Int, count: Int) {
        // A count of 0 or 1 only hides the view; dots from an earlier call stay in it.
        if (count > 1) {
            visibility = VISIBLE
            removeAllViews()
            // A currentSelection outside 0 until count leaves every dot unselected.
            for (i in 0 until count) {
                if (isFlatIndicator) {
                    addView(createFlatDot(i == currentSelection), createDotLayoutParams())
                } else {
                    val dot = createIconDot(i == currentSelection)
                    val dotParams = dot.layoutParams
                    // Sets the same value on each pass; it centres the fixed-size icon dots.
                    gravity = Gravity.CENTER
                    dotParams.width = DensityUtils.dpToPx(16f, context).toInt()
                    dotParams.height = DensityUtils.dpToPx(16f, context).toInt()
                    addView(dot, dotParams)
                }
            }
        } else {
            visibility = GONE
        }
    }

    fun setIsFlatIndicator(isFlatIndicator: Boolean) {
        this.isFlatIndicator = isFlatIndicator
    }
}
