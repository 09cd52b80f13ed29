package com.lordemex.ramen.home

import android.view.MotionEvent
import android.view.View

// Consumes every touch so the pager cannot be swiped by hand
internal object ConsumeTouchListener : View.OnTouchListener {
    /**
     * Returning true marks every event handled, so the pager never swipes.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean = true
}
