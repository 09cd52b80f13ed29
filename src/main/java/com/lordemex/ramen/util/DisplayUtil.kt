package com.lordemex.ramen.util

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue

object DisplayUtil {
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Float = dpToPx(dp.toFloat(), context)

    @JvmStatic
    fun toPixels(dp: Float, context: Context): Float = dpToPx(dp, context)

    @JvmStatic
    fun pxToDp(px: Int, context: Context): Float = px / context.resources.displayMetrics.density

    /** Paddings given in dp, as pixels. */
    @JvmStatic
    fun getPaddingRect(context: Context, left: Int, top: Int, right: Int, bottom: Int): Rect =
        Rect(dpToPx(left, context).toInt(), dpToPx(top, context).toInt(), dpToPx(right, context).toInt(), dpToPx(bottom, context).toInt())
}
