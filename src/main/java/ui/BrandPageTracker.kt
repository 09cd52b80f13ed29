package ui

import android.view.View

/** Moves the input focus to a field. */
object BrandPageTracker {
    fun focusOn(view: View) {
        view.requestFocus()
    }
}
