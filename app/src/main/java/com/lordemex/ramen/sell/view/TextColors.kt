package com.lordemex.ramen.sell.view

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/** Colours the highlighted (bold) parts of a styled text, such as the server's `<b>` marks. */
object TextColors {
    @JvmStatic
    fun colorize(text: CharSequence, color: Int): CharSequence {
        val colored = SpannableStringBuilder(text)
        colored.getSpans(0, colored.length, StyleSpan::class.java)
            .filter { it.style and Typeface.BOLD != 0 }
            .forEach { colored.setSpan(ForegroundColorSpan(color), colored.getSpanStart(it), colored.getSpanEnd(it), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return colored
    }
}
