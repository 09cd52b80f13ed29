/*
 * Compound banner that inflates its label layout into itself and lets callers replace the label
 * text; the label view is looked up by id on each access rather than cached.
 */
package com.lordemex.ramen.lux

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lordemex.ramen.R

class LuxPendingBannerView constructor(
  context: Context,
  attributeSet: AttributeSet
) :
  ConstraintLayout(context, attributeSet) {

  private val label: TextView
    get() = findViewById(R.id.label)

  init {
    LayoutInflater.from(context).inflate(R.layout.lux_pending_label, this, true)
  }

  fun setLabel(text: String) {
    label.text = text
  }
}
