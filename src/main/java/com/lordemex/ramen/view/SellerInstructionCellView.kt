/*
 * Cell with an image and a title, filled by SellerInstructionView. It inflates its layout first
 * and then binds the two fields with ButterKnife.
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

class SellerInstructionCellView(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

  @BindView(R.id.instruction_image) lateinit var instructionImage: ImageView
  /**
   * Bound to the generic title id inside this cell's own layout.
   */
  @BindView(R.id.title) lateinit var titleTv: TextView

  init {
    View.inflate(context, R.layout.v_seller_instruction_cell, this)
    ButterKnife.bind(this)
  }
}
