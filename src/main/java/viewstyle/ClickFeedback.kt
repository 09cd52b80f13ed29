package viewstyle

import android.util.TypedValue
import android.view.View

/** The platform's pressed-state ripple over the view, which becomes clickable. */
fun View.applyClickFeedback() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    foreground = context.getDrawable(outValue.resourceId)
    isClickable = true
}
