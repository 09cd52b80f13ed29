package feedback

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat

/** Tap feedback for a tappable view: the theme's selectable-item ripple behind it. */
object ViewFeedback {
    @JvmStatic
    fun applyTo(view: View) {
        val value = TypedValue()
        if (view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            view.background = ContextCompat.getDrawable(view.context, value.resourceId)
        }
    }
}
