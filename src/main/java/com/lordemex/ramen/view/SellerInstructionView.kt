/*
 * Titled section of three instruction cells, each filled from a HomeSellerInstructionItem. Images
 * load through a Glide request manager that is created lazily from the view's context. A tap on a
 * cell's image calls clickedInstruction with that instruction's url. Views and data are paired by
 * index, the same way as in the sell-home instruction view.
 */
package com.lordemex.ramen.view

import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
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
  /**
   * Read at click time. While it is null, taps are ignored.
   */
  var clickedInstruction: ((url : String) -> Unit)? = null

  private val requestManager by lazy {
    Glide.with(context)
  }

  init {
    View.inflate(context, R.layout.v_seller_instruction, this)
    ButterKnife.bind(this)
  }

  /**
   * Lateinit fields set by ButterKnife.bind in init. They must not be read before that call.
   */
  @BindViews(R.id.instruction_1, R.id.instruction_2, R.id.instruction_3)
  internal lateinit var instructionList: List<SellerInstructionCellView>

  @BindView(R.id.sell_instruction_title) lateinit var title: TextView

  private fun bindCell(sellerInstructionCellView: SellerInstructionCellView,
      instruction: HomeSellerInstructionItem) {
    with(sellerInstructionCellView) {
      requestManager.load(instruction.imageUrl).into(instructionImage)
      titleTv.text = instruction.title
      // Only the image takes taps; the title text does not.
      instructionImage.setOnClickListener { clickedInstruction?.invoke(instruction.url) }
    }
  }

  fun setInstructions(instructions: List<HomeSellerInstructionItem>) {
    // Needs at least three instructions because each view index reads instructions[index]. A
    // shorter list throws, and extra entries are unused.
    val list = instructionList.mapIndexed { index, view -> Pair(view, instructions[index]) }
    list.forEach { bindCell(it.first, it.second) }
  }

}
