/*
 * Epoxy models for the chat list. Most extend ChatRowModel, collect their values through chained
 * setters, and on bind hand them to its show, which hides any empty title, text, time or action.
 * Callbacks are plain lambdas that default to no-ops, so a model with none set does nothing on
 * tap. The offer-to-likers and quick-answer models bind their own custom views instead.
 */
package com.lordemex.ramen.chat.view

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.chat.OfferRole
import com.lordemex.ramen.chat.model.OfferData
import com.lordemex.ramen.R
import com.lordemex.ramen.chat.model.ChatMessage
import com.lordemex.ramen.chat.view.offer.OfferInfo
import com.lordemex.ramen.data.api.proto.ChatOfferAttributes
import com.lordemex.ramen.time.DisplayTime

/** The user's own message. */
class ChatDividerModel : ChatRowModel() {
    /**
     * Defaults stand until the builder sets them; an empty message hides the text view.
     */
    private var message = ""
    private var time: DisplayTime? = null

    fun message(value: String) = apply { message = value }
    fun time(value: DisplayTime) = apply { time = value }

    /**
     * No title and no actions are passed, so all four action buttons are hidden.
     */
    override fun bind(view: View) = show(view, null, message, time)
}

/** The other user's message: a tap on the name opens their profile; it can be reported. */
class ChatBubbleModel : ChatRowModel() {
    private var message = ""
    private var time: DisplayTime? = null
    /**
     * True shows the text; false shows the in-review notice in its place.
     */
    private var status = true
    private var guestId = ""
    private var chatMessage: ChatMessage? = null
    private var onProfileImageClick: (String) -> Unit = {}
    private var onReportClick: (ChatMessage) -> Unit = {}

    fun message(value: String) = apply { message = value }
    fun time(value: DisplayTime) = apply { time = value }
    fun status(value: Boolean) = apply { status = value }
    fun guestId(value: String) = apply { guestId = value }
    fun chatMessage(value: ChatMessage) = apply { chatMessage = value }
    fun onProfileImageClick(value: (String) -> Unit) = apply { onProfileImageClick = value }
    fun onReportClick(value: (ChatMessage) -> Unit) = apply { onReportClick = value }
    fun grouped(value: Boolean) = this
    fun highlighted(value: Boolean) = this

    override fun bind(view: View) {
        // Only a plain chat message gets its sender as title; any other kind leaves the title
        // hidden.
        val name = (chatMessage as? ChatMessage.Chat)?.userName
        // The report button is always shown, but a tap does nothing when no chatMessage is set.
        show(view, name, if (status) message else view.resources.getString(R.string.chat_message_in_review), time,
            view.resources.getString(R.string.report_message) to { chatMessage?.let(onReportClick) ?: Unit })
        // A tap on the name opens the profile of the guestId set on the model.
        view.findViewById<View>(R.id.row_title).setOnClickListener { onProfileImageClick(guestId) }
    }

    override fun unbind(view: View) {
        super.unbind(view)
        // Cleared so that a recycled view does not keep opening the previous guest's profile.
        view.findViewById<View>(R.id.row_title).setOnClickListener(null)
    }
}

/** No message yet: the chat's messages are reviewed; the guest's profile tells more. */
class EmptyChatModel : ChatRowModel() {
    private var guestId = ""
    private var guestName = ""
    private var onReviewedClick: (String) -> Unit = {}

    fun guestId(value: String) = apply { guestId = value }
    fun guestName(value: String) = apply { guestName = value }
    fun onChatMessagesAreReviewedClick(value: (String) -> Unit) = apply { onReviewedClick = value }

    /**
     * No time is shown, and the one action opens the guest's profile by id.
     */
    override fun bind(view: View) = show(view, guestName, view.resources.getString(R.string.chat_messages_are_reviewed), null,
        view.resources.getString(R.string.chat_open_profile) to { onReviewedClick(guestId) })
}

/** A message of the service, with its action. */
class SystemMessageModel : ChatRowModel() {
    private var timestamp: DisplayTime? = null
    private var title = ""
    private var message = ""
    private var actionText = ""
    private var onActionClick: () -> Unit = {}

    fun timestamp(value: DisplayTime) = apply { timestamp = value }
    fun title(value: String) = apply { title = value }
    fun message(value: String) = apply { message = value }
    fun actionText(value: String) = apply { actionText = value }
    fun onActionClick(value: () -> Unit) = apply { onActionClick = value }

    /**
     * An empty actionText hides the action button, since show hides empty labels.
     */
    override fun bind(view: View) = show(view, title, message, timestamp, actionText to onActionClick)
}

/** The request to authenticate the item, with its three answers. */
class AuthenticationModel : ChatRowModel() {
    private var timestamp: DisplayTime? = null
    private var body = ""
    private var title = ""
    private var subtitle = ""
    private var actionText = ""
    private var detail = ""
    private var message: ChatMessage.Authentication? = null
    /**
     * Each callback gets the bound message; none of them runs if no message was set.
     */
    private var onAuthenticate: (ChatMessage.Authentication) -> Unit = {}
    private var onNoThanks: (ChatMessage.Authentication) -> Unit = {}
    private var onGetHelp: (ChatMessage.Authentication) -> Unit = {}

    fun timestamp(value: DisplayTime) = apply { timestamp = value }
    fun body(value: String) = apply { body = value }
    fun title(value: String) = apply { title = value }
    fun subtitle(value: String) = apply { subtitle = value }
    fun actionText(value: String) = apply { actionText = value }
    fun detail(value: String) = apply { detail = value }
    fun message(value: ChatMessage.Authentication) = apply { message = value }
    fun onAuthenticateClick(value: (ChatMessage.Authentication) -> Unit) = apply { onAuthenticate = value }
    fun onNoThanksClick(value: (ChatMessage.Authentication) -> Unit) = apply { onNoThanks = value }
    fun onGetHelpClick(value: (ChatMessage.Authentication) -> Unit) = apply { onGetHelp = value }

    override fun bind(view: View) {
        val res = view.resources
        // Non-empty parts go on separate lines. For example, an empty subtitle with body "A" and
        // detail "B" gives "A\nB".
        show(view, title, listOf(subtitle, body, detail).filter { it.isNotEmpty() }.joinToString("\n"), timestamp,
            actionText to { message?.let(onAuthenticate) ?: Unit },
            res.getString(R.string.chat_no_thanks) to { message?.let(onNoThanks) ?: Unit },
            res.getString(R.string.get_help) to { message?.let(onGetHelp) ?: Unit })
    }
}

/** The seller's offer to those who liked the item, shown by [OfferToLikerChatView]: the buyer accepts it or opens the item. */
class OfferToLikerModel : EpoxyModel<OfferToLikerChatView>() {
    private var offerInfo: OfferInfo? = null
    private var sender = ""
    private var guestId = ""
    private var message = ""
    private var offer: ChatOfferAttributes? = null
    private var time: DisplayTime? = null
    private var onProfileImageClick: (String) -> Unit = {}
    private var onAccept: (ChatOfferAttributes) -> Unit = {}
    private var onImage: (ChatOfferAttributes) -> Unit = {}
    private var onMessage: (ChatOfferAttributes) -> Unit = {}

    fun offerInfo(value: OfferInfo) = apply { offerInfo = value }
    fun sender(value: String) = apply { sender = value }
    fun guestId(value: String) = apply { guestId = value }
    fun onProfileImageClick(value: (String) -> Unit) = apply { onProfileImageClick = value }
    fun message(value: String) = apply { message = value }
    fun offer(value: ChatOfferAttributes) = apply { offer = value }
    fun time(value: DisplayTime) = apply { time = value }
    fun onAcceptClick(value: (ChatOfferAttributes) -> Unit) = apply { onAccept = value }
    fun onImageClick(value: (ChatOfferAttributes) -> Unit) = apply { onImage = value }
    fun onMessageClick(value: (ChatOfferAttributes) -> Unit) = apply { onMessage = value }

    /**
     * Needed here because this model does not extend ChatRowModel.
     */
    fun messageId(id: String) = apply { id(javaClass.simpleName, id) }

    override fun getDefaultLayout() = R.layout.view_chat_offer_to_liker_buyer

    /**
     * The view is built in code rather than inflated from the default layout.
     */
    override fun buildView(parent: ViewGroup) = OfferToLikerChatView(parent.context)

    override fun bind(view: OfferToLikerChatView) {
        // Without offer info, the view is left as it was.
        val info = offerInfo ?: return
        view.guestId = guestId
        offer?.let(view::setOfferAttributes)
        // Always shown from the buyer's side, with an empty footer.
        view.setOfferData(OfferData(info.name, info.price, OfferRole.BUYER, info.expiresAt, ""))
        time?.let(view::setTimestamp)
        view.setOnAcceptOfferClicked(onAccept)
        view.setOnItemImageClicked(onImage)
        view.setOnOfferMessageClicked(onMessage)
        view.setOnProfileImageClicked(onProfileImageClick)
    }
}

/** A quick answer; a tap sends its text. */
class QuickAnswerModel : EpoxyModel<ChatQuickAnswersView>() {
    private var text = ""
    private var background = 0
    private var onClick: (String) -> Unit = {}

    /**
     * The answer's id becomes the Epoxy id.
     */
    fun answerId(value: String) = apply { id(value) }
    fun text(value: String) = apply { text = value }
    fun category(value: String) = this
    fun background(value: Int) = apply { background = value }
    fun onClick(value: (String) -> Unit) = apply { onClick = value }

    override fun getDefaultLayout() = R.layout.model_quick_answer

    override fun bind(view: ChatQuickAnswersView) {
        view.setText(text)
        // Zero keeps the view's own background.
        if (background != 0) view.setBackground(background)
        view.setOnQuickAnswerClicked(onClick)
    }
}
