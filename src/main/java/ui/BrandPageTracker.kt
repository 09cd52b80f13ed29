package ui

import android.view.View

/** Moves the input focus to a field. */
object BrandPageTracker {
    fun focusOn(view: View) {
        view.requestFocus()
    }

    /** A page shown (the brands' all page): the focus moves to it. */
    fun track(view: View) = focusOn(view)
}
