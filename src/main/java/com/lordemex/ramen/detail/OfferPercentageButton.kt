/*
 * Tappable offer chip with a main label and a sublabel. The showSubtextSuffix XML attribute, read
 * once at construction, decides whether setSubtext appends the percent-off suffix.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R
import com.jakewharton.rxbinding3.view.clicks as viewClicks
import io.reactivex.Observable
import ui.TouchFeedback

class OfferPercentageButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

  /**
   * The attribute defaults to true when the layout leaves it out. The finally block recycles the
   * TypedArray even if reading fails.
   */
  private val showSubtextSuffix: Boolean = context.theme.obtainStyledAttributes(
    attrs,
    R.styleable.OfferPercentageButton,
    0,
    0
  ).run {
    try {
      getBoolean(R.styleable.OfferPercentageButton_showSubtextSuffix, true)
    } finally {
      recycle()
    }
  }

  init {
    LayoutInflater.from(context).inflate(R.layout.offer_percentage_layout, this, true)
    ButterKnife.bind(this)

    // Touch feedback is attached to this whole view, not to the inner button.
    TouchFeedback.attach(this)
  }

  fun clicks(): Observable<Unit> {
    // These RxBinding clicks come from this view itself, not from the inner offer_button used by
    // setOnClickListener.
    return viewClicks()
  }

  fun setText(text: String) {
    textView.text = text
  }

  fun setSubtext(text: String) {
    val subText = if(showSubtextSuffix) {
      // With the suffix on, input "10" becomes "10" followed by the percent_off_suffix string.
      text + resources.getString(R.string.percent_off_suffix)
    } else {
      text
    }
    subtextView.text = subText
  }

  fun setOnClickListener(listener: () -> Unit) {
    val button: ConstraintLayout = findViewById(R.id.offer_button)
    button.setOnClickListener { listener() }
  }

  @BindView(R.id.main_label) lateinit var textView: TextView
  @BindView(R.id.sub_label) lateinit var subtextView: TextView
}
