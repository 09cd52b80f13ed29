/*
 * Inflates a title, description and bottom-divider layout into itself and lets callers set the two
 * texts and show the divider. Each child is looked up by id on every access, so the setters work
 * any time after init has inflated the layout.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lordemex.ramen.R

class UserGuaranteeView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.view_user_guarantee_item, this)
    }

    private val titleView: TextView
        get() = findViewById(R.id.buyer_guarantee_title)

    private val descriptionView: TextView
        get() = findViewById(R.id.buyer_guarantee_description)

    private val bottomDivider: View
        get() = findViewById(R.id.bottom_divider)

    fun showBottomDivider() {
        bottomDivider.visibility = View.VISIBLE
    }

    fun setDescription(description: String) {
        descriptionView.text = description
    }

    fun setTitle(title: String) {
        titleView.text = title
    }
}
