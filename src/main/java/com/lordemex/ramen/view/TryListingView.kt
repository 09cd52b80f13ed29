/*
 * Clickable prompt built from its own layout, with a text label. Its clicks come out as an
 * RxBinding stream on the inner root view, and visibility is switched on that root too.
 */
package com.lordemex.ramen.view

import com.lordemex.ramen.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.jakewharton.rxbinding3.view.clicks

class TryListingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

  init {
    View.inflate(context, R.layout.v_try_listing, this)
  }

  private val root: View
    get() = findViewById(R.id.root)
  private val title: TextView
    get() = findViewById(R.id.title)
  /**
   * Returns an Observable of clicks on root; each call creates a new one.
   */
  fun clicks() = root.clicks()
  fun setText(tooltipText: String) {
    title.text = tooltipText
  }
  /**
   * This Boolean overload is separate from View.setVisibility(Int). It hides only the inner root
   * and leaves this container visible.
   */
  fun setVisibility(visible: Boolean) {
    root.isVisible = visible
  }

}
