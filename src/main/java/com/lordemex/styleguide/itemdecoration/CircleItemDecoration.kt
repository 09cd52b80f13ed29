/*
 * Inflates the circle decoration layout into this view and loads a remote image into its icon with
 * Glide, tied to this view's context.
 */
package com.lordemex.styleguide.itemdecoration

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.lordemex.ramen.R

class CircleItemDecoration @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  init {
    inflate(context, R.layout.circle_item_decoration, this)
  }

  /**
   * Looked up on every access, so it only resolves after init has inflated the layout.
   */
  private val icon: ImageView
    get() = findViewById(R.id._circle_icon)

  fun setImageUrl(url: String) {
    Glide.with(context).load(url).into(icon)
  }
}
