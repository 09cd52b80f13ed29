/*
 * Converts between dp and pixels using the display density, and starts short colour and padding
 * animations. The animations run for 150 ms. Each animator is returned already running so the
 * caller can cancel it.
 */
package com.lordemex.ramen.util

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View

object DisplayUtil {
    /**
     * For DIP, applyDimension multiplies by density; for example, 16 dp at density 3.0 gives 48
     * px.
     */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Float = dpToPx(dp.toFloat(), context)

    @JvmStatic
    fun toPixels(dp: Float, context: Context): Float = dpToPx(dp, context)

    /**
     * This is the inverse of dpToPx; for example, 300 px at density 2.0 gives 150 dp.
     */
    @JvmStatic
    fun pxToDp(px: Int, context: Context): Float = px / context.resources.displayMetrics.density

    /** Paddings given in dp, as pixels. */
    @JvmStatic
    fun getPaddingRect(context: Context, left: Int, top: Int, right: Int, bottom: Int): Rect =
        Rect(dpToPx(left, context).toInt(), dpToPx(top, context).toInt(), dpToPx(right, context).toInt(), dpToPx(bottom, context).toInt())

    /** A colour turning from [from] to [to] over 150 ms, started. */
    @JvmStatic
    fun animateColor(from: Int, to: Int): ValueAnimator =
        ValueAnimator.ofObject(ArgbEvaluator(), from, to).apply { duration = 150; start() }

    /** [view]'s top padding sliding from [from] to [to] pixels over 150 ms, started. */
    @JvmStatic
    fun animatePaddingTop(view: View, from: Int, to: Int): ValueAnimator = ValueAnimator.ofInt(from, to).apply {
        duration = 150
        // The animated value is an Int because the animator was built with ofInt. The other three
        // paddings are re-read on each frame and kept as they are.
        addUpdateListener { view.setPadding(view.paddingLeft, it.animatedValue as Int, view.paddingRight, view.paddingBottom) }
        start()
    }
}
