/*
 * A linear layout that only inflates its fixed error layout into itself when it is created.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.lordemex.ramen.R

class NetworkErrorView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    init {
        View.inflate(context, R.layout.network_error_view, this)
    }
}
