/*
 * Instruction item with an image, a title, a description and a clickable root view. It inflates
 * its layout and binds the fields with ButterKnife, and the instruction list view fills them.
 */
package com.lordemex.ramen.view

import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

class SellBuyHomeSellInstructionItemView(
    context: Context,
    attributeSet: AttributeSet
) : RelativeLayout(context, attributeSet) {
  @BindView(R.id.image) lateinit var image: ImageView
  @BindView(R.id.title) lateinit var title: TextView
  @BindView(R.id.description) lateinit var description: TextView
  @BindView(R.id.root) lateinit var root: View

  init {
    View.inflate(this.context, R.layout.v_sell_buy_home_sell_instruction_item, this)
    // Binding must come after inflate so that the ids exist; until then the lateinit fields throw
    // on access.
    ButterKnife.bind(this)
  }
}
