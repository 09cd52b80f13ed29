package com.lordemex.ramen.chat.view.offer

import android.view.View

/**
 * Click listener that runs an optional action.
 */
internal class ActionClickListener(private val action: (() -> Unit)?) : View.OnClickListener {
    /**
     * A null action makes the click a no-op.
     */
    override fun onClick(v: View) {
        action?.invoke()
    }
}
