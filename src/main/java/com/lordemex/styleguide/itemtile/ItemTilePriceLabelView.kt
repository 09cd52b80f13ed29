/*
 * Inflates a price label and picks one of three text appearances from the tile size read out of
 * this view's own XML attributes. setPrice shows an integer after formatting it with
 * PriceFormatter.
 */
package com.lordemex.styleguide.itemtile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.util.PriceFormatter
import com.lordemex.ramen.R

class ItemTilePriceLabelView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val priceLabel: TextView
    get() = findViewById(R.id._item_tile_price_label_price)

  init {
    LayoutInflater.from(context).inflate(R.layout.item_tile_price_label, this, true)
    // Inflation has to come first, because priceLabel is found among the inflated children.
    priceLabel.setTextAppearance(
      when (ItemTileSize.fromAttributes(attrs, context)) {
        ItemTileSize.SMALL -> R.style.item_tile_price_small
        ItemTileSize.MEDIUM -> R.style.item_tile_price_medium
        ItemTileSize.LARGE -> R.style.item_tile_price_large
      }
    )
  }

  fun setPrice(price: Int) {
    priceLabel.text = PriceFormatter.format(price)
  }
}
