package aj

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.text.style.URLSpan
import com.lordemex.ramen.data.api.proto.AttributedString

/**
 * The backend's styled text as spans: its links and strikethroughs over their ranges. Its colours
 * and typographies name design-system tables that the app does not hold, so those ranges stay plain.
 */
fun AttributedString.toSpannable(context: Context): Spannable {
    val text = SpannableString(string)
    fun span(what: Any, location: Int, length: Int) {
        val start = location.coerceIn(0, text.length)
        text.setSpan(what, start, (location + length).coerceIn(start, text.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    links.forEach { span(URLSpan(it.url), it.range.location, it.range.length) }
    strikethroughs.forEach { span(StrikethroughSpan(), it.range.location, it.range.length) }
    return text
}
