/*
 * Shows one shipping-payer choice as a row with a label and a check icon. set stores the
 * ShippingPayer and picks the label from its id, and setSelected swaps the icon and text style
 * together, so both need name and check bound before they run.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ShippingPayer

class ShippingPayerOptionView @JvmOverloads constructor(
  context: Context?,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  @BindView(R.id.name) lateinit var name: TextView
  @BindView(R.id.check) lateinit var check: ImageView
  @BindView(R.id.tap_area) lateinit var tapArea: View

  /**
   * Changed only through set; because it is lateinit, reading it before set has run throws.
   */
  lateinit var shippingPayer: ShippingPayer
    private set

  override fun setSelected(selected: Boolean) {
    super.setSelected(selected)

    // Selection changes the icon and the text style in one step: a filled check with the primary
    // style, or an empty check with the dark grey style.
    val (drawable, textAppearance) = if (selected) Pair(
        ContextCompat.getDrawable(context, R.drawable.ic_check_mark_filled),
        R.style.regular_18_primary
    ) else Pair(
        ContextCompat.getDrawable(context, R.drawable.ic_check_mark_empty),
        R.style.regular_18_dark_grey
    )
    check.setImageDrawable(drawable)
    TextViewCompat.setTextAppearance(name, textAppearance)
  }

  fun set(shippingPayer: ShippingPayer) {
    this.shippingPayer = shippingPayer
    val id = shippingPayer.id
    // An id that matches neither SELLER nor BUYER gets an empty label instead of failing.
    name.text = if (id == ShippingPayer.Id.SELLER.value) {
      resources.getString(R.string.shipping_payer_seller)
    } else if (id == ShippingPayer.Id.BUYER.value) {
      resources.getString(R.string.shipping_payer_buyer)
    } else {
      ""
    }
  }
}
