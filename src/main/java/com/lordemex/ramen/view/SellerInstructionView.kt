package com.lordemex.ramen.view

import com.lordemex.ramen.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lordemex.ramen.data.api.proto.HomeSellerInstructionItem

class SellerInstructionView(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {
  var clickedInstruction: ((url : String) -> Unit)? = null

  /**
   * Created on first bind and tied to this view's context.
   */
  private val requestManager by lazy {
    Glide.with(context)
  }

  init {
    View.inflate(context, R.layout.v_seller_instruction, this)
  }

  private val instructionList
    get() = listOf<SellerInstructionCellView>(
        findViewById(R.id.instruction_1),
        findViewById(R.id.instruction_2),
        findViewById(R.id.instruction_3)
    )

  val title : TextView
    get() = findViewById(R.id.sell_instruction_title)

  private fun bindCell(sellerInstructionCellView: SellerInstructionCellView,
      instruction: HomeSellerInstructionItem) {
    with(sellerInstructionCellView) {
      requestManager.load(instruction.imageUrl).into(instructionImage)
      titleTv.text = instruction.title
      // Only the image reports taps, not the title.
      instructionImage.setOnClickListener { clickedInstruction?.invoke(instruction.url) }
    }
  }

  fun setInstructions(instructions: List<HomeSellerInstructionItem>) {
    // Slot i gets instructions[i]. Fewer than three items throws IndexOutOfBoundsException; extra
    // items are ignored.
    val list = instructionList.mapIndexed { index, view -> Pair(view, instructions[index]) }
    list.forEach { bindCell(it.first, it.second) }
  }

}
