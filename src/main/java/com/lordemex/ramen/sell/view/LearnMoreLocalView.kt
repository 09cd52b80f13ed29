/*
 * Inflates the local learn-more layout into itself and forwards taps on its clickable message to a
 * callback set by the caller.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R

class LearnMoreLocalView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val clickableMessage: TextView
        get() = findViewById(R.id.local_learn_more_clickable)

    init {
        inflate(context, R.layout.view_learn_more_local, this)
    }

    fun setClickableMessageListener(listener: (() -> Unit)?) {
        // A null listener still installs a handler, so taps do nothing.
        clickableMessage.setOnClickListener { listener?.invoke() }
    }
}
