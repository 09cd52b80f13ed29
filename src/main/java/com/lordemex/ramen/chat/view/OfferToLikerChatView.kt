/*
 * Shows an offer card in a chat, with the item image, offer message, price, expiry footer and
 * accept button. setOfferData fills the texts and computes the expired flag by comparing the
 * offer's expiry with the current time. The three offer click listeners check that flag at tap
 * time and pass the attributes stored by setOfferAttributes. setOfferAttributes must therefore be
 * called before a live card is tapped. The flag is refreshed only when setOfferData runs again,
 * not as time passes while the card is on screen.
 */
package com.lordemex.ramen.chat.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.chat.model.OfferData
import com.lordemex.ramen.chat.OfferRole
import com.lordemex.ramen.chat.view.offer.DateFormatter
import com.lordemex.ramen.data.api.proto.ChatOfferAttributes
import com.lordemex.ramen.time.DisplayTime
import com.lordemex.ramen.util.DisplayUtil
import com.lordemex.ramen.util.ImageUrls

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import java.util.Date

class OfferToLikerChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @BindView(R.id.offer_message) lateinit var offerMessage: TextView
    @BindView(R.id.timestamp) lateinit var timestamp: TextView
    @BindView(R.id.item_image) lateinit var itemImage: ImageView
    @BindView(R.id.profile_image) lateinit var profileImage: ImageView
    @BindView(R.id.offer_price) lateinit var price: TextView
    @BindView(R.id.accept_offer) lateinit var acceptOffer: TextView
    @BindView(R.id.offer_expires) lateinit var offerExpire: TextView

    private lateinit var offerAttributes: ChatOfferAttributes

    /**
     * Starts true, so taps on the offer are ignored until setOfferData has computed the real
     * state.
     */
    private var expired: Boolean = true

    lateinit var guestId: String
    
    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_offer_to_liker_buyer, this)
        ButterKnife.bind(this)
    }
    
    fun setOnAcceptOfferClicked(listener: ((offerAttributes: ChatOfferAttributes) -> Unit)?) {
        // The expired check runs on every tap, so a listener attached before setOfferData still
        // respects the state computed later. A null listener makes the tap a no-op.
        acceptOffer.setOnClickListener {
            if (!expired) {
                listener?.invoke(offerAttributes)
            }
        }
    }

    fun setOnItemImageClicked(listener: ((offerAttributes: ChatOfferAttributes) -> Unit)?) {
        itemImage.setOnClickListener {
            if (!expired) {
                listener?.invoke(offerAttributes)
            }
        }
    }

    fun setOnOfferMessageClicked(listener: ((offerAttributes: ChatOfferAttributes) -> Unit)?) {
        offerMessage.setOnClickListener {
            if (!expired) {
                listener?.invoke(offerAttributes)
            }
        }
    }

    fun setOnProfileImageClicked(listener: ((botUserId: String) -> Unit)?) {
        // guestId is read at tap time and must be assigned before the first tap.
        profileImage.setOnClickListener { listener?.invoke(guestId) }
    }

    fun setTimestamp(timestamp: DisplayTime) {
        this.timestamp.text = timestamp.format(resources)
    }

    fun setOfferAttributes(offerAttributes: ChatOfferAttributes) {
        this.offerAttributes = offerAttributes
    }

    fun setOfferData(data: OfferData) {
        setName(data.name)
        // setPrice puts a literal dollar sign in front, so a price that prints as 25 shows as
        // "$25".
        setPrice(data.price.toString())

        // The when is used as an expression, so each listed role must produce a string. SELLER
        // puts the formatted expiry and footerValue into the outgoing_offer_footer template.
        // BUYER, MAKE and COUNTER show the formatted expiry on its own.
        val expireString =
                when (data.role) {
                    OfferRole.SELLER -> {
                        resources.getString(
                                R.string.outgoing_offer_footer,
                                DateFormatter.formatExpiry(
                                        data.expireTime,
                                        Date(),
                                        resources),
                                data.footerValue)
                    }
                    OfferRole.BUYER, OfferRole.MAKE, OfferRole.COUNTER -> {
                        DateFormatter.formatExpiry(data.expireTime, Date(), resources)
                    }
                }

        offerExpire.text = expireString

        // Updates the expired flag and the visual state that the click listeners and styling
        // depend on.
        setExpiry(data.expireTime)
    }

    fun setProfileImage(imageUrl: CharSequence) {
        Glide.with(this)
                .load(imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(profileImage)
    }

    fun setItemImage(url: CharSequence) {
        // CenterCrop runs before rounding, so the corners are cut from the cropped bitmap. Only
        // the top corners are rounded, with a 16dp radius converted to pixels and a zero margin.
        Glide.with(context)
                .load(ImageUrls.resized(300, 150, url.toString()))
                .apply(RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), RoundedCornersTransformation(DisplayUtil.dpToPx(16f, context).toInt(), 0, RoundedCornersTransformation.CornerType.TOP)))
                )
                .into(itemImage)
    }

    /**
     * An expired offer dims the image to half opacity, greys the footer and uses normal weight. A
     * live offer keeps full opacity and shows the footer bold in the warning colour.
     */
    private fun setExpiry(expiredAt: Long) {
        expired = DateFormatter.isExpired(expiredAt, Date())

        itemImage.alpha = if (expired) 0.5f else 1.0f
        offerExpire.setTextColor(
                if (expired)
                    androidx.core.content.ContextCompat.getColor(context, R.color.medium_grey)
                else
                    androidx.core.content.ContextCompat.getColor(context, R.color.warning_alert))

        // Passing the current typeface keeps its family, and only the style changes.
        offerExpire.setTypeface(offerExpire.typeface, if (!expired) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun setPrice(price: CharSequence) {
        this.price.text = "$" + price
    }

    private fun setName(name: String) {
        // The offerer's name is substituted into the chat_offer_to_liker_buyer_message template.
        offerMessage.text =
                context.getString(R.string.chat_offer_to_liker_buyer_message, name)
    }
}
