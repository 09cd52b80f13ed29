/*
 * Turns a list of chat messages into Epoxy list rows, one row per message where a builder applies.
 * setData stores the messages, the other user and the chat context, then asks Epoxy to rebuild.
 * buildModels walks the messages in order and sends each one, by subtype, to a builder that picks
 * a row model and wires in the click callbacks given to the constructor. The builders read guest
 * and chatContext, which are lateinit, so setData must run before any build that has messages.
 * Offer rows branch first on whether the offer is the user's own, then on its status.
 */
package com.lordemex.ramen.chat.view

import android.content.res.Resources
import com.lordemex.ramen.chat.model.ChatContext
import com.lordemex.ramen.chat.model.ChatMessage
import com.lordemex.ramen.chat.view.admin.AdminMessageModel
import com.lordemex.ramen.chat.view.admin.AdminMessageType
import com.lordemex.ramen.chat.view.offer.OfferInfo
import com.lordemex.ramen.chat.view.offer.OfferStatusInfo
import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.chat.view.offer.OfferActions
import com.lordemex.ramen.chat.view.offer.OfferModel
import com.lordemex.ramen.data.api.proto.ChatOfferAttributes
import com.lordemex.ramen.data.api.proto.Offer
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.time.DisplayTime
import com.lordemex.ramen.chat.view.offer.OfferPendingModel
import com.lordemex.ramen.chat.view.offer.OfferStatusDetailModel
import com.lordemex.ramen.chat.view.offer.OfferStatusModel
import com.lordemex.ramen.R

/**
 * The controller only forwards the callbacks to rows and never calls them itself; the three
 * authentication callbacks default to no-ops, so callers may leave them out.
 */
class ChatController(
  private val reportClicked: (ChatMessage) -> Unit,
  private val offerBuyNowClicked: (ChatOfferAttributes) -> Unit,
  private val acceptOfferClicked: (ChatOfferAttributes) -> Unit,
  private val counterOfferClicked: (ChatOfferAttributes) -> Unit,
  private val declineOfferClicked: (ChatOfferAttributes) -> Unit,
  private val needHelpClicked: () -> Unit,
  private val learnMoreClicked: (Int, Int) -> Unit,
  private val chatMessagesAreReviewedClicked: (String) -> Unit,
  private val actionClicked: () -> Unit,
  private val checkOrderStatusClicked: () -> Unit,
  private val offerToLikersBuyerAcceptClicked: (ChatOfferAttributes) -> Unit,
  private val offerToLikersBuyerImageClicked: (ChatOfferAttributes) -> Unit,
  private val offerToLikersBuyerMessageClicked: (ChatOfferAttributes) -> Unit,
  private val guestProfileImageClicked: (String) -> Unit,
  private val authenticateClicked: (ChatMessage.Authentication) -> Unit = {},
  private val authenticateNoThanksClicked: (ChatMessage.Authentication) -> Unit = {},
  private val authenticateGetHelpClicked: (ChatMessage.Authentication) -> Unit = {}
) : EpoxyController() {

  // Starts empty, so a build that runs before setData adds no rows and reads neither lateinit
  // field.
  private var messages: List<ChatMessage> = ArrayList()
  // The other party in the chat; received rows show its id, and its name is used in several texts.
  // Reading it before setData throws UninitializedPropertyAccessException.
  private lateinit var guest: User
  // Chooses the Buy Now or Accept button on received pending offers and is handed into every
  // OfferInfo.
  private lateinit var chatContext: ChatContext

  // The user's own messages get a ChatDividerModel with only id, text and time. Received ones get
  // a ChatBubbleModel with status, avatar and report click, and are always built ungrouped and
  // unhighlighted.
  private fun buildChatModel(chat: ChatMessage.Chat) {
    if (chat.isMine) {
      ChatDividerModel()
        .messageId(chat.id)
        .message(chat.message)
        .time(chat.time)
        .addTo(this)
    } else {
      ChatBubbleModel()
        .messageId(chat.id)
        .message(chat.message)
        .time(chat.time)
        .status(chat.status)
        .guestId(guest.id)
        .onProfileImageClick(guestProfileImageClicked)
        .chatMessage(chat)
        .onReportClick(reportClicked)
        .grouped(false)
        .highlighted(false)
        .addTo(this)
    }
  }

  // Any status not named in either when falls into an empty else, so that offer message adds no
  // row at all.
  private fun buildOfferModel(chatOffer: ChatMessage.Offer) {
    if (chatOffer.isMine) {
      when (chatOffer.status) {
        Offer.Status.OFFER_PENDING -> {
          // itemPrice / 100f yields a Float, for example 1299 becomes 12.99. offerPrice / 100
          // keeps offerPrice's own type.
          OfferPendingModel()
            .messageId(chatOffer.id)
            .timestamp(DisplayTime(chatOffer.timestamp))
            .offerInfo(
              OfferInfo(
                guest.name,
                chatOffer.offerPrice / 100,
                chatOffer.expiresAt,
                chatOffer.itemPrice / 100f,
                chatContext
              )
            )
            .onNeedHelpClick(needHelpClicked)
            .addTo(this)
        }
        // Builds exactly the same row as the OFFER_PENDING branch above, so a change to one
        // probably belongs in the other.
        Offer.Status.OFFER_TO_LIKER_PENDING -> {
          OfferPendingModel()
            .messageId(chatOffer.id)
            .timestamp(DisplayTime(chatOffer.timestamp))
            .offerInfo(
              OfferInfo(
                guest.name,
                chatOffer.offerPrice / 100,
                chatOffer.expiresAt,
                chatOffer.itemPrice / 100f,
                chatContext
              )
            )
            .onNeedHelpClick(needHelpClicked)
            .addTo(this)
        }
        // The text is a lambda over Resources, so the string, with the guest's name filled in, is
        // resolved when the row needs it rather than here. Among the user's own offer statuses,
        // only this one offers the check-order-status action.
        Offer.Status.OFFER_ACCEPTED -> {
          OfferStatusModel()
            .messageId(chatOffer.id)
            .text(
              { resources: Resources ->
                resources.getString(R.string.chat_mute_offer_accepted_text, guest.name)
              }
            )
            .time(chatOffer.time)
            .showCheckOrderStatus(true)
            .onCheckOrderStatusClick(checkOrderStatusClicked)
            .addTo(this)
        }
        // A denied offer gets only a status line with no action.
        Offer.Status.OFFER_DENIED -> {
          OfferStatusModel()
            .messageId(chatOffer.id)
            .text(
              { resources: Resources ->
                resources.getString(R.string.chat_mute_offer_denied_text, guest.name)
              }
            )
            .time(chatOffer.time)
            .addTo(this)
        }
        // Uses a generic failure string with no name in it, and isError marks the row as an error.
        Offer.Status.OFFER_TRANSACTION_ERROR -> {
          OfferStatusModel()
            .messageId(chatOffer.id)
            .text(
              { resources: Resources ->
                resources.getString(R.string.chat_transaction_failed)
              }
            )
            .time(chatOffer.time)
            .isError(true)
            .addTo(this)
        }
        else -> {
        }
      }
    } else {
      // Received offers take the price from content.offer.price and the name from
      // chatOffer.userName instead of offerPrice and guest.name. Every row here also carries
      // sender and guest id for the avatar.
      when (chatOffer.status) {
        Offer.Status.OFFER_PENDING -> {
          // A buyer sees Buy Now and any other context sees Accept. All four offer callbacks are
          // passed whichever type is chosen.
          val buttonType = if (chatContext == ChatContext.BUYER) OfferActions.ButtonType.BuyNow else OfferActions.ButtonType.Accept
          OfferModel()
            .messageId(chatOffer.id)
            .offerInfo(OfferInfo(chatOffer.userName, chatOffer.content.offer.price / 100, chatOffer.expiresAt, chatOffer.itemPrice / 100f, chatContext))
            .timestamp(DisplayTime(chatOffer.timestamp))
            .sender(chatOffer.sender)
            .guestId(guest.id)
            .onProfileImageClick(guestProfileImageClicked)
            .buttonType(buttonType)
            .offer(chatOffer.content.offer)
            .onBuyNowClick(offerBuyNowClicked)
            .onCounterOfferClick(counterOfferClicked)
            .onDeclineClick(declineOfferClicked)
            .onAcceptClick(acceptOfferClicked)
            .onNeedHelpClick(needHelpClicked)
            .addTo(this)
        }
        // The status is passed explicitly into OfferStatusInfo, and the three detail branches
        // differ only in that status and in their extra flags.
        Offer.Status.OFFER_ACCEPTED -> {
          OfferStatusDetailModel()
            .messageId(chatOffer.id)
            .statusInfo(OfferStatusInfo(chatOffer.userName, Offer.Status.OFFER_ACCEPTED, chatOffer.content.offer.price / 100))
            .time(chatOffer.time)
            .sender(chatOffer.sender)
            .guestId(guest.id)
            .onProfileImageClick(guestProfileImageClicked)
            .showCheckOrderStatus(true)
            .onCheckOrderStatusClick(checkOrderStatusClicked)
            .addTo(this)
        }
        Offer.Status.OFFER_DENIED -> {
          OfferStatusDetailModel()
            .messageId(chatOffer.id)
            .statusInfo(OfferStatusInfo(chatOffer.userName, Offer.Status.OFFER_DENIED, chatOffer.content.offer.price / 100))
            .time(chatOffer.time)
            .sender(chatOffer.sender)
            .guestId(guest.id)
            .onProfileImageClick(guestProfileImageClicked)
            .addTo(this)
        }
        // Same as denied, plus isError, so the row is shown as an error.
        Offer.Status.OFFER_TRANSACTION_ERROR -> {
          OfferStatusDetailModel()
            .messageId(chatOffer.id)
            .statusInfo(OfferStatusInfo(chatOffer.userName, Offer.Status.OFFER_TRANSACTION_ERROR, chatOffer.content.offer.price / 100))
            .time(chatOffer.time)
            .sender(chatOffer.sender)
            .guestId(guest.id)
            .onProfileImageClick(guestProfileImageClicked)
            .isError(true)
            .addTo(this)
        }
        // messages.first() throws NoSuchElementException when the list is empty, so this status
        // needs at least one message.
        Offer.Status.OFFER_TO_LIKER_PENDING -> {
          OfferToLikerModel()
            .messageId(chatOffer.id)
            .offerInfo(OfferInfo(chatOffer.userName, chatOffer.content.offer.price / 100, chatOffer.expiresAt, chatOffer.itemPrice / 100f, chatContext))
            .sender(chatOffer.sender)
            .guestId(guest.id)
            .onProfileImageClick(guestProfileImageClicked)
            .message(chatOffer.messages.first())
            .offer(chatOffer.content.offer)
            .time(chatOffer.time)
            .onAcceptClick(offerToLikersBuyerAcceptClicked)
            .onImageClick(offerToLikersBuyerImageClicked)
            .onMessageClick(offerToLikersBuyerMessageClicked)
            .addTo(this)
        }
        else -> {
        }

      }
    }
  }

  // Placeholder row for a chat with no messages yet, personalised with the guest's id and name.
  private fun buildEmptyChatPage(empty: ChatMessage.EmptyChat) {
    EmptyChatModel()
      .messageId(empty.id)
      .guestId(guest.id)
      .guestName(guest.name)
      .onChatMessagesAreReviewedClick(chatMessagesAreReviewedClicked)
      .addTo(this)
  }

  // actionClicked takes no arguments, so its handler cannot tell which system message was tapped.
  private fun buildSystemMessage(system: ChatMessage.System) {
    SystemMessageModel()
      .messageId(system.id)
      .timestamp(DisplayTime(system.timestamp))
      .title(system.title)
      .message(system.message)
      .actionText(system.actionText)
      .onActionClick(actionClicked)
      .addTo(this)
  }

  // The raw type is mapped through AdminMessageType.from, and learnMoreClicked receives the two
  // Ints that the model supplies.
  private fun buildAdminModel(adminMessage: ChatMessage.Admin) {
    AdminMessageModel()
      .messageId(adminMessage.id)
      .title(adminMessage.title)
      .body(adminMessage.body)
      .type(AdminMessageType.from(adminMessage.type))
      .linkText(adminMessage.linkText)
      .linkTarget(adminMessage.linkTarget)
      .onLearnMoreClick(learnMoreClicked)
      .addTo(this)
  }

  // The whole message is handed to the model so that each listener gets it back when tapped. A new
  // listener object is created on every build.
  private fun buildAuthenticationMessage(authMessage: ChatMessage.Authentication) {
    AuthenticationModel()
      .messageId(authMessage.id)
      .timestamp(DisplayTime(authMessage.timestamp))
      .body(authMessage.body)
      .title(authMessage.title)
      .subtitle(authMessage.subtitle)
      .actionText(authMessage.actionText)
      .detail(authMessage.detail)
      .message(authMessage)
      .onAuthenticateClick(AuthenticateClickListener())
      .onNoThanksClick(AuthenticateNoThanksListener())
      .onGetHelpClick(AuthenticateGetHelpListener())
      .addTo(this)

  }

  // Being inner, each listener reads the controller's callback at the moment it is invoked and
  // then forwards the message unchanged.
  private inner class AuthenticateClickListener : (ChatMessage.Authentication) -> Unit {
    override fun invoke(chat: ChatMessage.Authentication) {
      authenticateClicked.invoke(chat)
    }
  }

  private inner class AuthenticateNoThanksListener : (ChatMessage.Authentication) -> Unit {
    override fun invoke(chat: ChatMessage.Authentication) {
      authenticateNoThanksClicked.invoke(chat)
    }
  }

  private inner class AuthenticateGetHelpListener : (ChatMessage.Authentication) -> Unit {
    override fun invoke(chat: ChatMessage.Authentication) {
      authenticateGetHelpClicked.invoke(chat)
    }
  }

  // Rows come out in the same order as messages, and a message whose subtype matches no branch
  // adds nothing.
  override fun buildModels() {
    for (chatMessage in messages) {
      when (chatMessage) {
        is ChatMessage.Chat -> buildChatModel(chatMessage)
        is ChatMessage.Offer -> buildOfferModel(chatMessage)
        is ChatMessage.EmptyChat -> buildEmptyChatPage(chatMessage)
        is ChatMessage.System -> buildSystemMessage(chatMessage)
        is ChatMessage.Admin -> buildAdminModel(chatMessage)
        is ChatMessage.Authentication -> buildAuthenticationMessage(chatMessage)
      }
    }
  }

  // guest and chatContext are assigned before requestModelBuild because the build reads them. The
  // caller's list is stored as given, not copied.
  fun setData(chatMessages: List<ChatMessage>, guest: User, chatContext: ChatContext) {
    this.guest = guest
    this.chatContext = chatContext
    messages = chatMessages
    requestModelBuild()
  }
}
