/*
 * Builds an incoming chat row about a completed offer. `init` inflates the guest chat layout,
 * binds its children and hides the report icon. `setMessage` writes a two-sentence bubble: an
 * accepted or declined sentence naming the guest, then the offer price set apart by a bold span.
 * `guestId` must be assigned before the profile image can be tapped, because the click listener
 * reads it at that moment. The setters for the failed-transaction and order-status views switch
 * them between `VISIBLE` and `GONE`.
 */
package com.lordemex.ramen.chat.view.offer

import android.content.Context
import android.graphics.Typeface
import android.text.style.StyleSpan
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.chat.model.IncomingOfferMessage
import com.lordemex.ramen.data.api.proto.Offer
import com.lordemex.ramen.time.DisplayTime
import gi.SpannableBuilder

/**
 * Incoming chat message showing whether a guest's offer was accepted or declined.
 */
class IncomingCompletedOfferView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    @BindView(R.id.profile_image) lateinit var profileImage: ImageView
    @BindView(R.id.text) lateinit var chatBubble: TextView
    @BindView(R.id.report_item) lateinit var reportItem: ImageView
    @BindView(R.id.timestamp) lateinit var timestamp: TextView
    @BindView(R.id.transaction_failed_view) lateinit var transactionFailedView: TransactionFailedView
    @BindView(R.id.button_check_order_status) lateinit var checkOrderStatusButton: Button
    @BindView(R.id.check_order_status_view) lateinit var checkOrderStatusView: CheckOrderStatusView

    /**
     * Reading this before it is assigned, for example through a profile tap, throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var guestId: String

    init {
        LayoutInflater.from(context).inflate(R.layout.view_guest_chat, this)
        ButterKnife.bind(this)

        // The shared layout includes a report icon that this row never shows.
        reportItem.visibility = View.GONE
    }

    fun setOnCheckOrderStatusClicked(a: (() -> Unit)?) {
        // The callback is wrapped in a non-null lambda, so a listener is always installed and a
        // null callback makes the tap do nothing.
        checkOrderStatusButton.setOnClickListener(ActionClickListener { a?.invoke() })
    }

    fun setOnProfileImageClicked(b: ((guestId: String) -> Unit)?) {
        profileImage.setOnClickListener {
            b?.invoke(guestId)
        }
    }

    fun setTimestamp(timestamp: DisplayTime) {
        this.timestamp.text = timestamp.format(resources)
    }

    fun setProfileImage(imageUrl: String) {
        Glide.with(this)
            .load(imageUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(profileImage)
    }

    fun setTransactionFailedVisibility(visible: Boolean) {
        transactionFailedView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMessage(incomingOfferMessage: IncomingOfferMessage) {
        val offerPriceText = incomingOfferMessage.priceInDollars
        // Only OFFER_DENIED picks the declined text; every other status value picks the accepted
        // one.
        val formatResId = if (incomingOfferMessage.status == Offer.Status.OFFER_DENIED) {
            R.string.offer_declined
        } else {
            R.string.offer_accepted
        }

        val builder = SpannableBuilder()
        // The guest name fills the first string's format argument and the price text fills the
        // second.
        val firstSentence = context.getString(formatResId, incomingOfferMessage.guestName)
        val secondSentence = context.getString(R.string.owner_offer_price, offerPriceText)
        // The space keeps the two sentences apart, and the bold span is added before the price
        // sentence is appended.
        val spannable = builder
            .append(firstSentence)
            .append(" ")
            .withSpan(StyleSpan(Typeface.BOLD))
            .append(secondSentence)
            .build()

        chatBubble.text = spannable
    }

    /**
     * `GONE` removes the view from the layout, so it takes no space when hidden.
     */
    fun setCheckOrderStatusVisibility(visible: Boolean) {
        checkOrderStatusView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
