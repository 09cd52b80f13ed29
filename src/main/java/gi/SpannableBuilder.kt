package gi

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Builds styled text piece by piece: a span pushed (or started) covers all text appended until it
 * is popped (or ended); a span given with [withSpan] covers only the next append.
 */
class SpannableBuilder {
    private val text = SpannableStringBuilder()
    private val open = ArrayDeque<Pair<Any, Int>>()
    private var next: Any? = null

    fun append(part: CharSequence?): SpannableBuilder = apply {
        val start = text.length
        text.append(part ?: "")
        next?.let { text.setSpan(it, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        next = null
    }

    fun withSpan(span: Any): SpannableBuilder = apply { next = span }

    fun pushSpan(span: Any): SpannableBuilder = apply { open.addLast(span to text.length) }

    fun popSpan(): SpannableBuilder = apply {
        val (span, start) = open.removeLast()
        text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun startSpan(span: Any): SpannableBuilder = pushSpan(span)

    fun endSpan(): SpannableBuilder = popSpan()

    fun build(): SpannableStringBuilder = text

    fun body(part: CharSequence?): SpannableBuilder = append(part)

    fun style(span: Any): SpannableBuilder = pushSpan(span)

    fun clearStyles(): SpannableBuilder = popSpan()

    /** Appends one placeholder character drawn by [span] (an icon). */
    fun appendIcon(span: Any): SpannableBuilder = withSpan(span).append(" ")

    fun span(span: Any): SpannableBuilder = pushSpan(span)
}
