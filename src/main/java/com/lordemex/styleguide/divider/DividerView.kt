/*
 * Draws a solid bar in the divider color whose height comes from one of two dimension resources,
 * chosen by the thickness attribute. Thickness is read once at construction. onMeasure then
 * combines the parent's width size with that dimension, and onDraw fills the whole measured area
 * with a paint built once.
 */
package com.lordemex.styleguide.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.res.ResourcesCompat
import com.lordemex.ramen.R

class DividerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {
    /**
     * value is the integer stored for the thickness attribute; dimensionRes supplies the bar's
     * height in pixels.
     */
    enum class Thickness(val value: Int, @DimenRes val dimensionRes: Int) {
        REGULAR(0, R.dimen.divider_regular),
        THICK(1, R.dimen.divider_thick)
    }

    /**
     * Initialised before paint, from the attributes passed to the constructor.
     */
    private val thickness = parseThickness(attributeSet)

    private fun parseThickness(attributeSet: AttributeSet?): Thickness {
        val typedArray = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.DividerView,
            0, 0
        )
        val intValue = typedArray.getInt(
            R.styleable.DividerView_thickness,
            Thickness.REGULAR.value
        )
        typedArray.recycle()
        // An unrecognised integer falls back to REGULAR instead of failing, so 5 gives REGULAR.
        return Thickness.values().find { it.value == intValue } ?: Thickness.REGULAR
    }

    companion object {
        @ColorRes
        private val dividerColor = R.color.divider
    }

    private val paint = Paint().apply {
        color = ResourcesCompat.getColor(
            resources,
            dividerColor,
            null
        )
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is the spec's size whatever its mode, so under wrap_content the divider spans all
        // the available width. Height ignores the spec and always uses the thickness dimension.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            resources.getDimensionPixelSize(thickness.dimensionRes)
        )
    }
}
