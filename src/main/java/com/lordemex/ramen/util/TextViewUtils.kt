package com.lordemex.ramen.util

import android.graphics.Typeface
import android.util.TypedValue
import androidx.annotation.DimenRes
import android.widget.TextView

/** Shared text styles of the item cells. */
object TextViewUtils {
    /** A cell's price: bold. */
    @JvmStatic
    fun applyPriceStyle(textView: TextView) {
        textView.setTypeface(textView.typeface, Typeface.BOLD)
    }

    /** The text size of a dimension resource. */
    @JvmStatic
    fun setTextSizeFromDimen(textView: TextView, @DimenRes dimen: Int) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.resources.getDimension(dimen))
    }

    fun applyStyle(textView: TextView) = applyPriceStyle(textView)
}
