/*
 * Header for a chat that shows an item's photo, name and price, plus a make-offer label whose
 * divider is shown or hidden with it. The init block inflates the layout and binds the views.
 * setItemInfo fills in the text and loads the photo through Glide, and headerClicks exposes taps
 * on the whole header as a Flowable.
 */
package com.lordemex.ramen.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.data.api.proto.Item
import viewext.clickStream
import io.reactivex.Flowable
import com.lordemex.ramen.util.PriceFormatter
import com.lordemex.ramen.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import viewstyle.applyClickFeedback

class ChatHeaderView(
  context: Context,
  attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

  @BindView(R.id.item_image) lateinit var itemImage: ImageView
  @BindView(R.id.divider) lateinit var itemDivider: ImageView
  @BindView(R.id.item_title) lateinit var itemTitle: TextView
  @BindView(R.id.item_price) lateinit var itemPrice: TextView
  @BindView(R.id.make_offer) lateinit var makeOffer: TextView

  /**
   * Inflate must come first. root looks itself up with findViewById on each read and the other views
   * are bound after the inflate, so reading them before inflating finds nothing.
   */
  init {
    View.inflate(context, R.layout.view_chat_header, this)
    ButterKnife.bind(this)
    root.applyClickFeedback()
  }

  private val root: ConstraintLayout
    get() = findViewById(R.id.root)

  fun headerClicks(): Flowable<Unit> = root.clickStream()

  fun setItemInfo(item: Item) {
    itemTitle.text = item.name
    itemPrice.text = PriceFormatter.format(item.price)

    // The center crop runs before the rounding, so the corners, radius 16 with no margin, are cut
    // from the cropped bitmap.
    val options = RequestOptions().transforms(
      com.bumptech.glide.load.resource.bitmap.CenterCrop(), RoundedCornersTransformation(16, 0)
    )
    Glide.with(rootView)
      .load(item.photoUrl)
      .apply(options)
      .into(itemImage)
  }

  /**
   * The divider only separates the price from the make-offer label, so both toggle together.
   */
  fun setMakeOfferVisibility(isVisible: Boolean) {
    makeOffer.isVisible = isVisible
    itemDivider.isVisible = isVisible
  }
}
