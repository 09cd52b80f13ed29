/*
 * Static view whose only work is to inflate the caught-up message layout into itself when it is
 * constructed.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R

class CaughtUpMessageView(context: Context, attributeSet: AttributeSet): ConstraintLayout(context, attributeSet) {
    init {
        inflate(context, R.layout.caught_up_message, this)
    }
}
