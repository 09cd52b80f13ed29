/*
 * Shows an offer notice built from an inflated layout: a styled description, a relative expiry
 * time, and the item and user images, both circle-cropped by Glide. Each setter is independent,
 * and the view getters look up children on every access.
 */
package com.lordemex.ramen.home

import android.content.Context
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.data.api.proto.HomeTab
import com.lordemex.ramen.data.api.proto.Offer
import java.util.Date
import datetime.RelativeTimeFormatter
import com.lordemex.ramen.util.ImageUrls
import com.lordemex.ramen.util.PriceFormatter

class OfferNotificationView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

  /**
   * A single options instance is shared by both image loads, so both images are circle-cropped.
   */
  private val requestOptions: RequestOptions = RequestOptions().circleCrop()
  private val description: TextView
    get() = findViewById(R.id.description)
  private val expiry: TextView
    get() = findViewById(R.id.expiry)
  private val itemImage: ImageView
    get() = findViewById(R.id.item_image)
  private val userImage: ImageView
    get() = findViewById(R.id.user_image)

  init {
    View.inflate(context, R.layout.view_offer_notification, this)
  }

  /**
   * Builds the description in order: the user name in the purple label style, then the status
   * text, then the price in the label style. Each span runs from index 0 to its own string's
   * length, so it covers only that piece.
   */
  fun bindOfferDescription(userName: String, price: Int, tab: HomeTab?, offerStatus: Offer.Status) {
    val formattedPrice = PriceFormatter.format(price)
    val priceText = SpannableStringBuilder().append(formattedPrice)
    priceText.setSpan(
        TextAppearanceSpan(context, R.style.TextAppearance_Ramen_Label),
        0,
        formattedPrice.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    val userNameText = SpannableStringBuilder().append(userName)
    userNameText.setSpan(
        TextAppearanceSpan(context, R.style.TextAppearance_Ramen_Label_Purple),
        0,
        userName.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // The alternative texts apply only on the BUY tab with one of two pending statuses. A null
    // tab, or any other tab or status, uses offer_description.
    val resText = when {
      tab == HomeTab.BUY && offerStatus == Offer.Status.OFFER_PENDING -> resources.getString(R.string.list_auction_offer_description_purchased)
      tab == HomeTab.BUY && offerStatus == Offer.Status.OFFER_TO_LIKER_PENDING -> resources.getString(R.string.list_offer_description_purchased)
      else -> resources.getString(R.string.offer_description)
    }

    description.setText(SpannableStringBuilder().append(userNameText).append(resText).append(priceText))
  }

  fun getRoot(): ConstraintLayout {
    // Looks up the child with id root inside the inflated layout, not this view itself.
    return findViewById(R.id.root)
  }

  fun setExpiry(expiry: Long) {
    // The remaining time is worked out against the clock at the moment of the call. It is not
    // refreshed afterwards.
    val now = Date()
    this.expiry.setText(RelativeTimeFormatter.formatTimeLeft(expiry, now, resources))
  }

  fun setItemImage(url: String) {
    // The URL passes through ImageUrls.sized with 200 before it is loaded.
    Glide.with(context)
        .load(ImageUrls.sized(200, url))
        .apply(requestOptions)
        .into(itemImage)
  }

  fun setUserImage(url: String) {
    Glide.with(context).load(ImageUrls.sized(200, url))
        .apply(requestOptions)
        .into(userImage)
  }
}
