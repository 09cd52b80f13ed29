package util

import android.view.View

/** A short grow and shrink that draws the eye to a changed value. */
fun View.pulse() {
    animate().scaleX(1.2f).scaleY(1.2f).setDuration(150).withEndAction {
        animate().scaleX(1f).scaleY(1f).setDuration(150)
    }
}

/** A short fade out and in. */
fun View.flash() {
    animate().alpha(0f).setDuration(150).withEndAction {
        animate().alpha(1f).setDuration(150)
    }
}
