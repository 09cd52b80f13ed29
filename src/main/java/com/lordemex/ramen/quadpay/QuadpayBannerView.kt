/*
 * Inflates a banner layout into itself and lets callers set its title from an AttributedString and
 * attach a click action. The title view is looked up again on each access rather than being
 * cached.
 */
package com.lordemex.ramen.quadpay

import aj.toSpannable
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.AttributedString

class QuadpayBannerView : ConstraintLayout {
    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        // Using this view as the inflate root attaches the layout's children directly, which is
        // why findViewById on this view can reach the title.
        LayoutInflater.from(context).inflate(R.layout.view_quadpay_banner, this)
    }

    constructor(context: Context) : this(context, null)

    private val titleText: TextView
        get() = findViewById(R.id.title)

    fun setOnClick(listener: (() -> Unit)?) {
        // A null listener still installs a handler that does nothing, so the banner stays
        // clickable.
        setOnClickListener { listener?.invoke() }
    }

    fun setTitle(title: AttributedString) {
        titleText.text = title.toSpannable(context)
    }
}
