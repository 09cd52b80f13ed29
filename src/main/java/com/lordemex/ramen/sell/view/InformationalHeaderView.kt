/*
 * Provides a ConstraintLayout header whose children all come from view_informational_header,
 * inflated and attached to itself. The code-only constructor and the XML constructor perform the
 * same inflation, so both give identical content.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import com.lordemex.ramen.R

class InformationalHeaderView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_informational_header, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_informational_header, this, true)
    }
}
