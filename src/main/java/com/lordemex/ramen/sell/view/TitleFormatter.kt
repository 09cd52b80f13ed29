package com.lordemex.ramen.sell.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.lordemex.ramen.R

/** A required field's title: the title followed by a red asterisk. */
class TitleFormatter {
    fun format(title: String, context: Context): CharSequence = SpannableStringBuilder(title).apply {
        append(" *", ForegroundColorSpan(ContextCompat.getColor(context, R.color.sell_required)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
