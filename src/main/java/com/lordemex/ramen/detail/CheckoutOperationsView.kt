/*
 * Inflates the checkout layout into this RelativeLayout and lets a caller drive it through setters
 * that show, hide, relabel or recolor the cart, buy, offer, notify-me, reward, sold-out and
 * offer-banner parts. Child views are never cached: each private getter runs findViewById on
 * access, so every setter works on whatever child the inflated layout holds at that moment. User
 * input flows back the other way as tap streams built with throttledClicks, plus preset offer
 * selections forwarded from PresetOfferOptionsSelectView. The offer-banner setter also feeds a
 * PublishSubject, and the help link in the non-eligible message calls the listener most recently
 * set.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.graphics.PorterDuff
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.extension.throttledClicks
import com.lordemex.ramen.util.SpanTextBuilder
import com.lordemex.ramen.util.PriceFormatter
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A view that manages state for all operational buttons on checkout flow including
 * cart, offer, notify me
 */
class CheckoutOperationsView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Read only when the link span is tapped, not when the message is built, so a listener set
     * after setNonEligiblePurchaseMessageVisible still receives taps; while it is null a tap does
     * nothing.
     */
    private var localHelpLinkListener: (() -> Unit)? = null

    /**
     * A PublishSubject replays nothing, so a subscriber only hears banner changes made after it
     * subscribes.
     */
    private val highestOfferBannerDisplayedSignal: PublishSubject<Boolean> = PublishSubject.create()
    private val localHelpLinkSpan: LocalHelpLinkSpan

    /**
     * Inflation must run first: tintNotifyMeProgressIndicator looks up the progress bar by id, and
     * before inflation that lookup finds no child. localHelpLinkSpan has no initializer, so it
     * must be assigned here.
     */
    init {
        View.inflate(context, R.layout.view_checkout_operations, this)
        tintNotifyMeProgressIndicator()
        localHelpLinkSpan = LocalHelpLinkSpan()
    }

    /**
     * Getter-only properties like this one have no backing field; each read repeats the view-tree
     * search.
     */
    private val cartButton: View
        get() = findViewById<View>(R.id.cart_button)

    private val cartButtonTapArea: View
        get() = findViewById<View>(R.id.cart_button_tap_area)

    private val cartButtonText: TextView
        get() = findViewById<TextView>(R.id.cart_button_text)

    private val highestOfferAmount: TextView
        get() = findViewById<TextView>(R.id.highest_offer_amount)

    private val highestOfferArrow: View
        get() = findViewById<View>(R.id.highest_offer_arrow)

    private val highestOfferSection: ConstraintLayout
        get() = findViewById<ConstraintLayout>(R.id.highest_offer_section)

    private val highestOfferWindow: TextView
        get() = findViewById<TextView>(R.id.highest_offer_window)

    private val localDeliveryOnlyButCannotPurchaseMessage: TextView
        get() = findViewById<TextView>(R.id.local_delivery_non_eligible_purchase_message)

    private val notifyMeButton: Button
        get() = findViewById<Button>(R.id.notify_me)

    private val notifyMeContainer: View
        get() = findViewById<View>(R.id.notify_me_container)

    private val notifyMeProgressIndicator: ProgressBar
        get() = findViewById<ProgressBar>(R.id.notify_me_progress_indicator)

    private val offerButton: View
        get() = findViewById<View>(R.id.offer_button)

    private val offerButtonLabel: TextView
        get() = findViewById<TextView>(R.id.offer_label)

    private val presetOfferOptions: PresetOfferOptionsSelectView
        get() = findViewById<PresetOfferOptionsSelectView>(R.id.preset_offer_options_select)

    /**
     * SRC_IN keeps the drawable's own shape and alpha but paints it entirely in on_accent.
     */
    private fun tintNotifyMeProgressIndicator() {
        val progressIndicatorDrawable = notifyMeProgressIndicator.indeterminateDrawable
        progressIndicatorDrawable.setColorFilter(ContextCompat.getColor(context, R.color.on_accent), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Each read builds a new stream from the tap area, not from the visible cart button.
     */
    val cartButtonTapAreaClicks: Observable<Unit>
        get() = cartButtonTapArea.throttledClicks()

    val notifyMeButtonClicks: Observable<Unit>
        get() = notifyMeButton.throttledClicks()

    /**
     * hide() stops callers from casting back to the subject and pushing values; the filter drops
     * false, so subscribers get one event per setOfferBannerVisibility(true) call, repeats
     * included.
     */
    fun observeHighestOfferBannerDisplayed(): Observable<Boolean> {
        return highestOfferBannerDisplayedSignal
                .hide()
                .filter { displayed -> displayed }
    }

    val offerButtonClicks: Observable<Unit>
        get() = offerButton.throttledClicks()

    fun observePresetOfferSelections(): Observable<Int> {
        return presetOfferOptions.observeSelectedOffer()
    }

    /**
     * Options are rebuilt from the item price on every call, while show() runs only when the
     * selector is not already visible.
     */
    fun bindPresetOfferOptions(item: Item, offerRatios: List<Double>) {
        presetOfferOptions.bindOptions(item.price, offerRatios)
        if (presetOfferOptions.visibility != View.VISIBLE) {
            presetOfferOptions.show()
        }
    }

    /**
     * The argument must be a string resource id; getString throws Resources.NotFoundException for
     * any other id.
     */
    fun setCartButtonStringResource(cartButtonLabelResource: Int) {
        cartButtonText.text = resources.getString(cartButtonLabelResource)
    }

    fun setCartButtonVisibility(shouldShowCartButton: Boolean) {
        cartButton.visibility = if (shouldShowCartButton) View.VISIBLE else View.GONE
    }

    fun setCheckoutOperationsViewVisibility(shouldShow: Boolean) {
        visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    fun setLocalHelpLinkListener(listener: () -> Unit) {
        localHelpLinkListener = listener
    }

    fun setNonEligiblePurchaseMessageVisible(shouldShow: Boolean) {
        localDeliveryOnlyButCannotPurchaseMessage.visibility = if (shouldShow) View.VISIBLE else View.GONE
        // The text is rebuilt even when the message is being hidden. Only the local feature name
        // sits inside the span, so only that word is tappable.
        localDeliveryOnlyButCannotPurchaseMessage.text =
                SpannableString(
                        SpanTextBuilder()
                                .append(resources.getString(R.string.can_only_be_purchase_with_local_delivery))
                                .append(" ")
                                .pushSpan(localHelpLinkSpan)
                                .append(resources.getString(R.string.local_feature_name))
                                .popSpan()
                                .build())

        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, and the
        // link would ignore taps.
        localDeliveryOnlyButCannotPurchaseMessage.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setNotifyMeButtonEnabled(shouldEnable: Boolean) {
        notifyMeButton.isEnabled = shouldEnable
        // Disabling also swaps the label, so the disabled button reads item_notify_me_is_enabled
        // instead of notify_me.
        notifyMeButton.text = resources.getString(if (shouldEnable) R.string.notify_me else R.string.item_notify_me_is_enabled)
    }

    fun setNotifyMeButtonVisibility(shouldShow: Boolean) {
        notifyMeContainer.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    fun setNotifyMeIsLoading(isLoading: Boolean) {
        notifyMeProgressIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun setOfferBannerContent(offerBannerContent: OfferBannerContent) {
        // count is passed twice: first to choose the plural form, then as the format argument;
        // with count 3 the "other" form is chosen and its number placeholder is filled with 3.
        highestOfferWindow.text = resources.getQuantityString(
                offerBannerContent.pluralRes,
                offerBannerContent.count,
                offerBannerContent.count
        )
        highestOfferAmount.text = resources.getString(R.string.highest_offer_amount_format, offerBannerContent.amount)
    }

    fun setOfferBannerVisibility(shouldShow: Boolean) {
        // The signal fires before the views change and also on false, which
        // observeHighestOfferBannerDisplayed filters out.
        highestOfferBannerDisplayedSignal.onNext(shouldShow)
        highestOfferSection.visibility = if (shouldShow) View.VISIBLE else View.GONE
        highestOfferArrow.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * Both states set the background and the label color together, so the label stays readable on
     * either background: on_accent text on the highlighted background, accent text otherwise.
     */
    fun setOfferButtonColor(shouldHighlight: Boolean) {
        if (shouldHighlight) {
            offerButton.background = ContextCompat.getDrawable(context, R.drawable.offer_button_highlighted_background)
            offerButtonLabel.setTextColor(ContextCompat.getColor(context, R.color.on_accent))
        } else {
            offerButton.background = ContextCompat.getDrawable(context, R.drawable.offer_button_background)
            offerButtonLabel.setTextColor(ContextCompat.getColor(context, R.color.accent))
        }
    }

    fun setOfferability(shouldShow: Boolean) {
        offerButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    private val buyButton: View
        get() = findViewById<View>(R.id.buy_button)

    private val buyButtonTapArea: View
        get() = findViewById<View>(R.id.buy_button_tap_area)

    private val buyButtonText: TextView
        get() = findViewById<TextView>(R.id.buy_button_text)

    private val claimRewardLayout: View
        get() = findViewById<View>(R.id.claim_reward_layout)

    private val claimRewardButton: TextView
        get() = findViewById<TextView>(R.id.claim_reward_button)

    fun setBuyButtonStringResource(buyButtonLabelResource: Int) {
        buyButtonText.text = resources.getString(buyButtonLabelResource)
    }

    fun setBuyButtonVisibility(shouldShow: Boolean) {
        buyButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    fun setFreeRewardClaimButtonVisibility(shouldShow: Boolean) {
        claimRewardLayout.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /** The claim button names the price that the free reward saves. */
    fun setTextWithPrice(item: Item) {
        // The price goes through PriceFormatter before being inserted into the format string.
        claimRewardButton.text = resources.getString(R.string.claim_free_reward_with_price, PriceFormatter.format(item.price))
    }

    /** The price (whole dollars) of each preset offer tapped. */
    fun observeAskingPrice(): Observable<Int> = observePresetOfferSelections()

    /**
     * Taps are taken from the button itself, not from the whole claim reward layout.
     */
    fun observeFreeRewardTaps(): Observable<Unit> = claimRewardButton.throttledClicks()

    /**
     * LATEST keeps only the newest unconsumed tap when the downstream is slow, dropping older
     * ones.
     */
    fun observeOfferTaps(): Flowable<Unit> = offerButtonClicks.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Like the cart, buy taps come from a separate tap-area view rather than from buyButton.
     */
    fun observeBuyNowTaps(): Flowable<Unit> = buyButtonTapArea.throttledClicks().toFlowable(BackpressureStrategy.LATEST)

    /**
     * Being an inner class lets the span read the outer listener field and resources at tap and
     * draw time.
     */
    private inner class LocalHelpLinkSpan internal constructor() : ClickableSpan() {

        override fun onClick(widget: View) {
            localHelpLinkListener?.invoke()
        }

        override fun updateDrawState(textPaint: TextPaint) {
            // Because super is not called, the base class's link color and underline are not
            // applied; the link shows only the accent color.
            textPaint.color = ResourcesCompat.getColor(resources, R.color.accent, null)
        }
    }

    fun setSoldOutButtonVisibility(shouldShow: Boolean) {
        // Unlike the other parts, the sold-out view has no property and is looked up inline.
        findViewById<View>(R.id.sold_out).visibility = if (shouldShow) View.VISIBLE else View.GONE
    }
}
