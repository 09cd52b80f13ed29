/*
 * Row of five star images. The first num stars are drawn filled, the rest outlined, and the row
 * gets a plural content description. The layout is inflated through view binding, and the stars
 * list comes from the binding. ButterKnife also binds star1 to star5 to the same ids, but setStars
 * uses only the binding's list. The initial count comes from the stars attribute.
 */
package com.lordemex.ramen.view

import com.lordemex.ramen.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import androidx.core.content.ContextCompat
import wd.StoreReviewStarBinding

class StoreReviewStarView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
  private val binding = StoreReviewStarBinding.inflate(LayoutInflater.from(context), this)
  @BindView(R.id.star1) internal lateinit var star1: ImageView
  @BindView(R.id.star2) internal lateinit var star2: ImageView
  @BindView(R.id.star3) internal lateinit var star3: ImageView
  @BindView(R.id.star4) internal lateinit var star4: ImageView
  @BindView(R.id.star5) internal lateinit var star5: ImageView
  /**
   * Must stay below binding, because property initializers run in order and binding would still be
   * null here otherwise.
   */
  private val stars = listOf(binding.star1, binding.star2, binding.star3, binding.star4, binding.star5)

  /**
   * Runs after the property initializers above, so binding and stars already exist when setStars
   * is called.
   */
  init {
    ButterKnife.bind(this)
    val stars = context.obtainStyledAttributes(attributeSet, R.styleable.StoreReviewStarView, 0, 0)
    // Falls back to one star when the attribute is missing.
    setStars(stars.getInt(R.styleable.StoreReviewStarView_stars, 1))
    stars.recycle()
  }

  fun setStars(num: Int) {
    if (stars.isEmpty()) return

    // Example: for num = 3, indices 0 to 2 are solid and 3 to 4 are outlined. A num of 0 or less
    // outlines all five stars, and 5 or more fills them all.
    stars.forEachIndexed { i, imageView ->
      imageView.setImageDrawable(
              ContextCompat.getDrawable(context,
                      if (i < num) {
                        R.drawable.starshapesolid
                      } else {
                        R.drawable.starshape
                      })
      )
    }

    // num both picks the plural form and is the format argument, so the spoken text matches the
    // count.
    binding.root.contentDescription = resources.getQuantityString(R.plurals.rating_star_position, num, num)
  }
}
