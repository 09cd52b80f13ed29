package com.lordemex.ramen.util

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Builds styled text: a span begun (or pushed) covers what is appended until it is ended (or popped), the innermost first. */
class SpanTextBuilder {
    private val text = SpannableStringBuilder()
    private val openSpans = ArrayDeque<Pair<Any, Int>>()

    fun append(part: CharSequence) = apply { text.append(part) }

    fun beginSpan(span: Any) = apply { openSpans.addLast(span to text.length) }

    fun endSpan() = apply {
        val (span, start) = openSpans.removeAt(openSpans.lastIndex)
        text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun pushSpan(span: Any) = beginSpan(span)

    fun popSpan() = endSpan()

    fun build(): CharSequence = SpannableStringBuilder(text)
}
