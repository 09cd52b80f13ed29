/*
 * Inflates an authenticity guarantee label and reports taps on its authenticity_label container to
 * a LabelClickListener. Each tap passes the same fixed string; with no listener set, taps do
 * nothing.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R

class AuthenticityGuaranteeLabelView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    interface LabelClickListener {
        fun onClick(label: String)
    }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.authenticity_guarantee_label, this)

        findViewById<ConstraintLayout>(R.id.authenticity_label)
            .setOnClickListener { onLabelClicked(it) }
    }

    private fun onLabelClicked(view: View) {
        listener?.onClick(
            "475"
        )
    }

    /**
     * Initialized after the init block runs, which is harmless because clicks only arrive once
     * construction has finished.
     */
    private var listener: LabelClickListener? = null

    fun setListener(listener: LabelClickListener) {
        this.listener = listener
    }
}
