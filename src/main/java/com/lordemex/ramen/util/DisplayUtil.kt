package com.lordemex.ramen.util

import android.content.Context
import android.util.TypedValue

object DisplayUtil {
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
