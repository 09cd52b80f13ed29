package com.lordemex.ramen.util

import android.graphics.Typeface
import android.widget.TextView

/** Shared text styles of the item cells. */
object TextViewUtils {
    /** A cell's price: bold. */
    @JvmStatic
    fun applyPriceStyle(textView: TextView) {
        textView.setTypeface(textView.typeface, Typeface.BOLD)
    }
}
