/*
 * Builds the chat rows about price offers: the user's own pending offer, what became of an offer
 * on either side, and the other user's pending offer with its answer buttons. Each row model is
 * filled through chained setters that store a value and return the model. Its bind turns the
 * stored values into text through the view's resources and hands them, with labelled click
 * actions, to ChatRowModel's show or statusRow. OfferInfo and OfferStatusInfo build the row text
 * from their figures, and OfferActions names which first answer an offer row shows. Rows that make
 * a title or text view clickable clear that listener again in unbind, after the base unbind.
 */
package com.lordemex.ramen.chat.view.offer

import android.content.res.Resources
import android.view.View
import com.lordemex.ramen.R
import com.lordemex.ramen.chat.model.ChatContext
import com.lordemex.ramen.chat.view.ChatRowModel
import com.lordemex.ramen.data.api.proto.ChatOfferAttributes
import com.lordemex.ramen.data.api.proto.Offer
import com.lordemex.ramen.time.DisplayTime

/** An offer as a row tells it: who (on the user's own pending offer, whose answer it waits for), the offered and the asking price (in the currency's units), until when. */
data class OfferInfo(val name: String, val price: Int, val expiresAt: Long, val itemPrice: Float, val chatContext: ChatContext) {
    /**
     * The format gets four arguments in the order name, offered price, asking price, expiry, so
     * any other format passed in must take the same four in that order; the expiry's wording comes
     * from DisplayTime's own format.
     */
    fun describe(res: Resources, format: Int = R.string.chat_offer_info) = res.getString(format, name, price, itemPrice, DisplayTime(expiresAt).format(res))
}

/** How an offer ended, for the other user's row. */
data class OfferStatusInfo(val name: String, val status: Offer.Status, val price: Int) {
    /**
     * Only OFFER_ACCEPTED and OFFER_DENIED get their own wording, and any other status falls to
     * the failed one; all three formats take the name, then the price.
     */
    fun describe(res: Resources) = res.getString(when (status) {
        Offer.Status.OFFER_ACCEPTED -> R.string.chat_offer_status_accepted
        Offer.Status.OFFER_DENIED -> R.string.chat_offer_status_denied
        else -> R.string.chat_offer_status_failed
    }, name, price)
}

/** The answers to an offer: the buyer buys at the offered price, the seller accepts. */
object OfferActions {
    /**
     * BuyNow is the buyer's first answer and Accept the seller's; OfferModel shows the chosen one
     * as the first of its buttons.
     */
    enum class ButtonType { BuyNow, Accept }
}

/** The user's own pending offer. */
class OfferPendingModel : ChatRowModel() {
    /**
     * Both stay null until set, and bind then passes a null time or a null body on to show.
     */
    private var timestamp: DisplayTime? = null
    private var offerInfo: OfferInfo? = null
    private var onNeedHelp: () -> Unit = {}

    fun timestamp(value: DisplayTime) = apply { timestamp = value }
    fun offerInfo(value: OfferInfo) = apply { offerInfo = value }
    fun onNeedHelpClick(value: () -> Unit) = apply { onNeedHelp = value }

    /**
     * The help action is the onNeedHelp lambda as it stands when bind runs, so a handler set later
     * only takes effect at the next bind.
     */
    override fun bind(view: View) = show(view, view.resources.getString(R.string.chat_offer_pending), offerInfo?.describe(view.resources, R.string.chat_offer_pending_info),
        timestamp, view.resources.getString(R.string.get_help) to onNeedHelp)
}

/** What became of the user's own offer; an accepted one links to its order. */
class OfferStatusModel : ChatRowModel() {
    /**
     * Kept as a function of Resources so the caller can build text from strings only the view
     * gives at bind time; unset, the text is empty.
     */
    private var text: (Resources) -> String = { "" }
    private var time: DisplayTime? = null
    private var showCheckOrderStatus = false
    private var onCheckOrderStatus: () -> Unit = {}
    private var isError = false

    fun text(value: (Resources) -> String) = apply { text = value }
    fun time(value: DisplayTime) = apply { time = value }
    fun showCheckOrderStatus(value: Boolean) = apply { showCheckOrderStatus = value }
    fun onCheckOrderStatusClick(value: () -> Unit) = apply { onCheckOrderStatus = value }
    fun isError(value: Boolean) = apply { isError = value }

    /**
     * The check-order-status action goes to statusRow together with the flag that says whether to
     * show it.
     */
    override fun bind(view: View) = statusRow(view, text(view.resources), time, isError, showCheckOrderStatus, onCheckOrderStatus)
}

/** What became of the other user's offer. */
class OfferStatusDetailModel : ChatRowModel() {
    private var statusInfo: OfferStatusInfo? = null
    private var time: DisplayTime? = null
    /**
     * Empty until set; it is what a tap on the row text reports.
     */
    private var guestId = ""
    private var onProfileImageClick: (String) -> Unit = {}
    private var showCheckOrderStatus = false
    private var onCheckOrderStatus: () -> Unit = {}
    private var isError = false

    fun statusInfo(value: OfferStatusInfo) = apply { statusInfo = value }
    fun time(value: DisplayTime) = apply { time = value }
    fun sender(value: String) = this
    fun guestId(value: String) = apply { guestId = value }
    fun onProfileImageClick(value: (String) -> Unit) = apply { onProfileImageClick = value }
    fun showCheckOrderStatus(value: Boolean) = apply { showCheckOrderStatus = value }
    fun onCheckOrderStatusClick(value: () -> Unit) = apply { onCheckOrderStatus = value }
    fun isError(value: Boolean) = apply { isError = value }

    override fun bind(view: View) {
        // With statusInfo unset the row text passed on is null.
        statusRow(view, statusInfo?.describe(view.resources), time, isError, showCheckOrderStatus, onCheckOrderStatus)
        // The lambda reads onProfileImageClick and guestId when tapped, so values set after bind
        // still apply, unlike the actions handed to statusRow.
        view.findViewById<View>(R.id.row_text).setOnClickListener { onProfileImageClick(guestId) }
    }

    /**
     * The base unbind runs first, then the text view's listener is cleared so a reused view no
     * longer calls into this model.
     */
    override fun unbind(view: View) {
        super.unbind(view)
        view.findViewById<View>(R.id.row_text).setOnClickListener(null)
    }
}

/** The other user's pending offer, with its answers. */
class OfferModel : ChatRowModel() {
    private var offerInfo: OfferInfo? = null
    private var timestamp: DisplayTime? = null
    private var guestId = ""
    private var onProfileImageClick: (String) -> Unit = {}
    /**
     * With no type set, the row offers Buy now.
     */
    private var buttonType = OfferActions.ButtonType.BuyNow
    /**
     * Each answer button does nothing while this is null; once set, the handlers receive this
     * attributes object.
     */
    private var offer: ChatOfferAttributes? = null
    private var onBuyNow: (ChatOfferAttributes) -> Unit = {}
    private var onCounter: (ChatOfferAttributes) -> Unit = {}
    private var onDecline: (ChatOfferAttributes) -> Unit = {}
    private var onAccept: (ChatOfferAttributes) -> Unit = {}
    private var onNeedHelp: () -> Unit = {}

    fun offerInfo(value: OfferInfo) = apply { offerInfo = value }
    fun timestamp(value: DisplayTime) = apply { timestamp = value }
    fun sender(value: String) = this
    fun guestId(value: String) = apply { guestId = value }
    fun onProfileImageClick(value: (String) -> Unit) = apply { onProfileImageClick = value }
    fun buttonType(value: OfferActions.ButtonType) = apply { buttonType = value }
    fun offer(value: ChatOfferAttributes) = apply { offer = value }
    fun onBuyNowClick(value: (ChatOfferAttributes) -> Unit) = apply { onBuyNow = value }
    fun onCounterOfferClick(value: (ChatOfferAttributes) -> Unit) = apply { onCounter = value }
    fun onDeclineClick(value: (ChatOfferAttributes) -> Unit) = apply { onDecline = value }
    fun onAcceptClick(value: (ChatOfferAttributes) -> Unit) = apply { onAccept = value }
    fun onNeedHelpClick(value: () -> Unit) = apply { onNeedHelp = value }

    override fun bind(view: View) {
        val res = view.resources
        // Chooses the first button by buttonType; the trailing Unit makes the click a no-op while
        // offer is unset. Example: Accept shows the accept label and calls onAccept(offer).
        val first = when (buttonType) {
            OfferActions.ButtonType.BuyNow -> res.getString(R.string.chat_offer_buy_now) to { offer?.let(onBuyNow) ?: Unit }
            OfferActions.ButtonType.Accept -> res.getString(R.string.chat_offer_accept) to { offer?.let(onAccept) ?: Unit }
        }
        // Here the offer description is the title and the body is null; buttons come in a fixed
        // order: the chosen answer, counter, decline, then help.
        show(view, offerInfo?.describe(res), null, timestamp, first,
            res.getString(R.string.chat_offer_counter) to { offer?.let(onCounter) ?: Unit },
            res.getString(R.string.chat_offer_decline) to { offer?.let(onDecline) ?: Unit },
            res.getString(R.string.get_help) to onNeedHelp)
        // The description sits in the title view, so it is the title (not the text, as in
        // OfferStatusDetailModel) that reports guestId when tapped.
        view.findViewById<View>(R.id.row_title).setOnClickListener { onProfileImageClick(guestId) }
    }

    /**
     * Clears the title's listener after the base unbind, matching the one set in bind.
     */
    override fun unbind(view: View) {
        super.unbind(view)
        view.findViewById<View>(R.id.row_title).setOnClickListener(null)
    }
}
