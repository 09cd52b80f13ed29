/*
 * Shows an inflated message made of a clickable text and a help icon, each of which forwards taps
 * to a callback the caller supplies.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R

class EncourageBuyerPayView(
  context: Context,
  attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
  private val clickableMessage: TextView
    get() = findViewById(R.id.encouraging_buyer_pay_clickable)
  private val helpIcon: ImageView
    get() = findViewById(R.id.encouraging_buyer_pay_help)

  init {
    inflate(context, R.layout.encouraging_buyer_pay, this)
  }

  /**
   * Passing null still installs a click listener, so taps are accepted but do nothing; a later
   * call replaces the earlier callback.
   */
  fun setClickableMessageListener(listener: (() -> Unit)?) {
    clickableMessage.setOnClickListener { listener?.invoke() }
  }

  fun setHelpIconClickListener(listener: (() -> Unit)?) {
    helpIcon.setOnClickListener { listener?.invoke() }
  }
}
