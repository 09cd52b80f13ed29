/*
 * A RelativeLayout that inflates its own title-and-description layout into itself when it is
 * built. It exposes two setters that write text straight into the bound TextViews.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R

class CustomFieldView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.description) lateinit var description: TextView

    init {
        View.inflate(context, R.layout.view_custom_field, this)
        // Binding must come after the inflate call, because the fields are looked up among the
        // children that call just added. Before binding, reading either lateinit field throws.
        ButterKnife.bind(this)
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    fun setDescription(description: String) {
        this.description.text = description
    }
}
