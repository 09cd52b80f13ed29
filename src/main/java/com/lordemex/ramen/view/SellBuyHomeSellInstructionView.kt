/*
 * Shows three fixed instruction items and fills each one from a HomeSellerInstructionItem. A tap
 * on an item is reported through clickedInstruction with that item's url. setInstructions pairs
 * views with data by index, and bindItem loads each image through a request manager that is
 * created lazily.
 */
package com.lordemex.ramen.view

import butterknife.BindViews
import butterknife.ButterKnife
import com.lordemex.ramen.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.lordemex.ramen.data.api.proto.HomeSellerInstructionItem

class SellBuyHomeSellInstructionView(
    context: Context,
    attributeSet: AttributeSet
) : RelativeLayout(context, attributeSet) {
  /**
   * Created on first access, which is the first bindItem call.
   */
  private val requestManager by lazy(RequestManagerProvider(context))
  /**
   * Read when a click happens, so a callback set after setInstructions still takes effect. While
   * it is null, taps do nothing.
   */
  var clickedInstruction: ((url : String) -> Unit)? = null

  @BindViews(R.id.instruction_1, R.id.instruction_2, R.id.instruction_3)
  internal lateinit var instructionList: List<SellBuyHomeSellInstructionItemView>

  init {
    View.inflate(this.context, R.layout.v_sell_buy_home_sell_instruction, this)
    ButterKnife.bind(this)
  }

  private fun bindItem(sellBuyHomeSellInstructionItemView: SellBuyHomeSellInstructionItemView,
                       instruction: HomeSellerInstructionItem) {
    with(sellBuyHomeSellInstructionItemView) {
      requestManager.load(instruction.imageUrl).into(image)
      title.text = instruction.title
      description.text = instruction.description
      // Each lambda captures its own instruction, so every root reports its own url.
      root.setOnClickListener { clickedInstruction?.invoke(instruction.url) }
    }
  }

  fun setInstructions(instructions: List<HomeSellerInstructionItem>) {
    // Uses the view index to pick data, so at least three instructions are needed. With two,
    // instructions[2] throws IndexOutOfBoundsException. Any entries past the third are ignored.
    val list = instructionList.mapIndexed { index, view -> Pair(view, instructions[index]) }
    list.forEach { bindItem(it.first, it.second) }
  }
}
