package ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Dims a tappable view while it is pressed; the touch still reaches its click listener. */
object TouchFeedback {
    @SuppressLint("ClickableViewAccessibility")
    fun attach(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.5f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            false
        }
    }
}
