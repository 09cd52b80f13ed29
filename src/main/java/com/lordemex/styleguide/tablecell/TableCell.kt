package com.lordemex.styleguide.tablecell

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/** The styleguide's table row: a left view (an image, an icon) before the row's content. */
open class TableCell : LinearLayout {
    private var leftView: View? = null

    constructor(context: Context) : super(context) {
        gravity = Gravity.CENTER_VERTICAL
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        gravity = Gravity.CENTER_VERTICAL
    }

    /** Puts [view] first in the row, in place of the left view set before. */
    fun setLeftView(view: View) {
        leftView?.let { removeView(it) }
        addView(view, 0)
        leftView = view
    }
}
