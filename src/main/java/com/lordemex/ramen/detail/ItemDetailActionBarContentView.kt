/*
 * Content of the item detail action bar: name, price, like button, two cart buttons and a count
 * badge. The owner fills it through setItemInfo, setIsLiked and setCartCount, switches it with
 * setMode as the screen scrolls, and listens to taps through the observe methods. Whether the
 * badge may appear at all is kept in cartVisibilityEligible. That flag is read only inside
 * setCartCount, so it must be set before the count to have effect.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.experiment.ExperimentService
import io.reactivex.Observable
import com.lordemex.ramen.util.PriceFormatter
import com.lordemex.ramen.R

class ItemDetailActionBarContentView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

  /**
   * Changing this flag alone does not show or hide a badge already on screen; the next
   * setCartCount applies it.
   */
  private var cartVisibilityEligible: Boolean = false

  init {
    inflate(context, R.layout.item_detail_action_bar_content, this)
  }

  fun setCartVisibilityEligible(eligible: Boolean) {
    cartVisibilityEligible = eligible
  }

  fun setItemInfo(item: Item) {
    itemName.text = item.name
    price.text = PriceFormatter.formatPrice(item.price)
  }

  fun setIsLiked(isLiked: Boolean) {
    // Passing a null theme loads the drawable without applying any theme attributes.
    val likedDrawable =
      if (isLiked) resources.getDrawable(R.drawable.ic_heart_filled, null)
      else resources.getDrawable(R.drawable.ic_heart_stroke, null)
    likeButton.setImageDrawable(likedDrawable)
  }

  fun setCartCount(count: Int) {
    cartCount.text = count.toString()
    // The count text is always updated, but the badge shows only when both conditions hold. A
    // count of 3 with eligible false stays hidden, and a count of 0 hides even when eligible.
    if (count > 0 && cartVisibilityEligible) {
      cartCount.visibility = View.VISIBLE
    } else {
      cartCount.visibility = View.GONE
    }
  }

  private val likeButton: ImageView
    get() = findViewById(R.id.like_button_on_action_bar)
  private val itemName: TextView
    get() = findViewById(R.id.name)
  private val price: TextView
    get() = findViewById(R.id.price)
  private val cart: ImageView
    get() = findViewById(R.id.menu_cart)
  private val cartOnToolbar: ImageView
    get() = findViewById(R.id.menu_cart_on_toolbar)
  private val cartCount: TextView
    get() = findViewById(R.id.cart_count)
  private val backButton: ImageView
    get() = findViewById(R.id.back)
  /** Over the item's photos the bar is see-through and shows no name; scrolled past them it shows the item. */
  enum class Mode { TRANSPARENT, VISIBLE }

  fun setMode(mode: Mode, experiments: ExperimentService) {
    // INVISIBLE keeps the hidden views' space in the layout, so the bar does not shift when the
    // mode changes.
    val visible = if (mode == Mode.VISIBLE) View.VISIBLE else View.INVISIBLE
    itemName.visibility = visible
    price.visibility = visible
    cartOnToolbar.visibility = visible
    // A color value of 0 is fully transparent, so in transparent mode whatever lies behind the bar
    // shows through.
    setBackgroundColor(if (mode == Mode.VISIBLE) resources.getColor(android.R.color.white, null) else 0)
  }

  fun observeLikeTapped(): Observable<Unit> = likeButton.clicks()

  /**
   * Taps on either cart icon arrive as one stream, so subscribers cannot tell which icon was
   * tapped.
   */
  fun observeCartTapped(): Observable<Unit> = Observable.merge(cart.clicks(), cartOnToolbar.clicks())

  /** A tap on the item's name reloads it. */
  fun observeRefreshTapped(): Observable<Unit> = itemName.clicks()
}
