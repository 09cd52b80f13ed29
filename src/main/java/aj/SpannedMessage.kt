/*
 * Puts an AttributedString into a TextView and makes each link range a ClickableSpan whose click
 * passes the link's url to the callback. Ranges are clamped to the text, and LinkMovementMethod
 * routes taps to the spans.
 */
package aj

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.lordemex.ramen.data.api.proto.AttributedString

/** Shows [message] with its links as tappable spans; a tap hands the link's url to [onTextSpanTouched]. */
fun TextView.spannedMessage(message: AttributedString, onTextSpanTouched: (String) -> Unit) {
    val text = SpannableString(message.string)
    message.links.forEach { link ->
        val start = link.range.location.coerceIn(0, text.length)
        val end = (link.range.location + link.range.length).coerceIn(start, text.length)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onTextSpanTouched(link.url)
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = text
    // Without LinkMovementMethod the TextView does not route taps to ClickableSpan.onClick.
    movementMethod = LinkMovementMethod.getInstance()
}
