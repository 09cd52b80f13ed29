package com.lordemex.ramen.view

import com.lordemex.ramen.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * The constructor takes a non-null AttributeSet, so the view is created from XML layouts.
 */
class SellBuyHomeSellInstructionItemView(
    context: Context,
    attributeSet: AttributeSet
) : RelativeLayout(context, attributeSet) {
  /**
   * Each accessor runs findViewById on every read.
   */
  val image: ImageView
    get() = findViewById(R.id.image)
  val title: TextView
    get() = findViewById(R.id.title)
  val description: TextView
    get() = findViewById(R.id.description)
  val root: View
    get() = findViewById(R.id.root)

  init {
    View.inflate(this.context, R.layout.v_sell_buy_home_sell_instruction_item, this)
  }
}
