/*
 * Shows a circular loading indicator by inflating the circular_loading layout into this
 * FrameLayout once, at construction, attached as its child.
 */
package com.lordemex.styleguide.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lordemex.ramen.R

class CircularLoading @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.circular_loading, this, true)
    }
}
