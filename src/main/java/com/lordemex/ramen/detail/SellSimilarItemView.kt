/*
 * Shows a sell-now button and forwards its taps to a single listener that the caller sets.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lordemex.ramen.R

/**
 * JvmOverloads generates the overloaded constructors that Android calls when inflating this view
 * from XML.
 */
class SellSimilarItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val sellNow: TextView get() = findViewById(R.id.sell_now_button)
    private var sellNowListener: (() -> Unit)? = null

    init {
        inflate(context, R.layout.sell_similar_item, this)

        // The handler reads the listener at tap time, so taps before a listener is set do nothing,
        // and a later setter call replaces the earlier listener.
        sellNow.setOnClickListener { sellNowListener?.invoke() }
    }

    fun setSellNowClickedListener(listener: () -> Unit) {
        sellNowListener = listener
    }
}
