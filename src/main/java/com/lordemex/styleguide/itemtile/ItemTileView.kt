/*
 * Composes an item tile from an image that can carry decorations, a price label and a shipping
 * label. The tile chooses its layout and image dimensions from a size attribute. Init reads the
 * size, inflates the matching layout and then makes the image square. The remaining methods
 * forward to child views, so they rely on that inflation having happened.
 */
package com.lordemex.styleguide.itemtile

import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import java.security.InvalidParameterException
import imaging.ImageLoadMode
import com.lordemex.ramen.util.DisplayUtil as DisplayUtils
import com.lordemex.ramen.R

class ItemTileView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {
  private val image: com.lordemex.styleguide.imagewithdecoration.ImageWithDecoration
    get() = findViewById(R.id._item_tile_image)
  private val priceView: ItemTilePriceLabelView
    get() = findViewById(R.id._item_tile_price)
  private val shippingView: ItemTileShippingLabelView
    get() = findViewById(R.id._item_tile_shipping)

  private val size: ItemTileSize

  init {
    val typedArray = context.theme.obtainStyledAttributes(
      attributeSet,
      R.styleable.ItemTileView,
      0, 0
    )
    // Must come before inflation, because layoutResource reads size.
    size = parseSize(typedArray)
    typedArray.recycle()
    LayoutInflater.from(context).inflate(layoutResource, this)

    with(image) {
      layoutParams = layoutParams.apply {
        // size.imageSize is converted with DisplayUtils.toPixels, truncated to an Int and used for
        // both height and width.
        val imageSize = DisplayUtils.toPixels(size.imageSize, context).toInt()
        height = imageSize
        width = imageSize
      }
    }
  }

  private val layoutResource: Int
    get() = when (size) {
      ItemTileSize.SMALL -> R.layout.item_tile_small
      ItemTileSize.MEDIUM -> R.layout.item_tile_medium
      // Choosing LARGE therefore throws during construction, even though the price and shipping
      // labels define LARGE styles.
      ItemTileSize.LARGE -> throw InvalidParameterException("Large is not supported yet")
    }

  private fun parseSize(typedArray: TypedArray): ItemTileSize {
    // A missing attribute falls back to SMALL. A value that matches no sizeId fails through error
    // with an IllegalStateException.
    val sizeInt = typedArray.getInt(R.styleable.ItemTileView_size, ItemTileSize.SMALL.sizeId)
    return ItemTileSize.values().firstOrNull { it.sizeId == sizeInt }
      ?: error("unknown sizeId: $sizeInt")
  }

  fun setImage(url: String, contentDescription: String) {
    image.loadImage(url, contentDescription, ImageLoadMode.Preset.DEFAULT)
  }

  fun setCircleDecoration(block: com.lordemex.styleguide.itemdecoration.CircleItemDecoration.() -> kotlin.Unit) {
    image.setCircleDecoration(block)
  }

  fun setItemDecoration(block: com.lordemex.styleguide.itemdecoration.RectangularItemDecoration.() -> kotlin.Unit) {
    image.setItemDecoration(block)
  }

  fun setPrice(price: Int) {
    priceView.setPrice(price)
  }

  fun setShippingLabel(label: SpannableString) {
    shippingView.setText(label)
  }
}
