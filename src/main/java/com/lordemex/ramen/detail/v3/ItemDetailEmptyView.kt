/*
 * Shows an inflated empty-state layout whose close image and close text both invoke one listener
 * set by the owner.
 */
package com.lordemex.ramen.detail.v3

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R

class ItemDetailEmptyView : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Stays null until setCloseListener is called, so taps before then do nothing.
     */
    private var closeListener: (() -> Unit)? = null

    init {
        inflate(context, R.layout.itemDetailEmptyView, this)
        // Both close views lead to the same listener, and the layout must contain both ids, or
        // calling setOnClickListener on the missing view throws here.
        findViewById<ImageView>(R.id.closeImage).setOnClickListener(::onCloseImageClicked)
        findViewById<TextView>(R.id.closeText).setOnClickListener(::onCloseTextClicked)
    }

    private fun onCloseImageClicked(view: View) {
        closeListener?.invoke()
    }

    private fun onCloseTextClicked(view: View) {
        closeListener?.invoke()
    }

    /**
     * Replaces any earlier listener, so only the most recent one runs on close taps.
     */
    fun setCloseListener(listener: () -> Unit) {
        closeListener = listener
    }
}
