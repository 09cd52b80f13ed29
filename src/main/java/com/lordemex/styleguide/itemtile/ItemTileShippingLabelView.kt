/*
 * Inflates a shipping label and styles it from the tile size in its XML attributes, with one style
 * per size. setText shows text the caller has already built as a SpannableString.
 */
package com.lordemex.styleguide.itemtile

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R

class ItemTileShippingLabelView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  init {
    LayoutInflater.from(context).inflate(R.layout.item_tile_shipping_label, this, true)

    // shippingLabel is declared below but is a getter with no initializer, so using it here works
    // as long as the layout is already inflated.
    with(shippingLabel) {
      setTextAppearance(
        when (ItemTileSize.fromAttributes(attrs, context)) {
          ItemTileSize.SMALL -> R.style.item_tile_shipping_small
          ItemTileSize.MEDIUM -> R.style.item_tile_shipping_medium
          ItemTileSize.LARGE -> R.style.item_tile_shipping_large
        }
      )
    }
  }

  private val shippingLabel: TextView
    get() = findViewById(R.id._item_tile_shipping_label_shipping)

  fun setText(text: SpannableString) {
    shippingLabel.text = text
  }
}
