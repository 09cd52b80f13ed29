/*
 * Holds every value the chat screen reads, grouped as state in the first block and one-shot events
 * in the second. ChatActions writes them, and it reads chatData, chatItem, userBlockedState and
 * isChatInputEnabled back when deciding what to write next.
 */
package com.lordemex.ramen.chat

import com.lordemex.ramen.chat.model.Chat
import com.lordemex.ramen.chat.model.ChatData
import com.lordemex.ramen.chat.model.QuickAnswer
import com.lordemex.ramen.chat.view.StatusUiModel
import com.lordemex.ramen.data.api.proto.ChatMessageItem
import com.lordemex.ramen.data.api.proto.ChatOfferAttributes
import com.lordemex.ramen.data.api.proto.SalesFee
import com.lordemex.ramen.flux.StoreValue
import com.lordemex.ramen.util.Optional
import java.util.HashMap

/** The chat screen's state (its current values replay) and events (they reach who observes them). */
class ChatStore {
    /** A page of messages to fetch: null is the newest page. */
    data class PageRequest(val pageKey: String?)

    /**
     * Starts non-null so that ChatActions can copy it with !!.
     */
    val chatData = StoreValue.state(ChatData())
    /**
     * Replaced by every fetched page; confirmBuyNow reads its seller to tell the seller from the
     * buyer.
     */
    val chatItem = StoreValue.state<ChatMessageItem>()
    /**
     * Keeps its last key when a page reports that no further page follows.
     */
    val nextPageKey = StoreValue.state<String>()
    val salesFees = StoreValue.state<List<SalesFee>>()
    val quickAnswers = StoreValue.state<List<QuickAnswer>>()
    val offerRole = StoreValue.state<OfferRole>()
    /**
     * Kept as state, unlike the other offer dialogs, so its last attributes stay current.
     */
    val counterOfferDialog = StoreValue.state<ChatOfferAttributes>()
    /**
     * Has no initial value; readers treat an unset flag as not blocked.
     */
    val userBlockedState = StoreValue.state<Boolean>()
    val isMakeOfferButtonVisible = StoreValue.state(false)
    val isMakeOfferButtonEnabled = StoreValue.state(false)
    val isQuickAnswersEnabled = StoreValue.state(true)
    val isSendButtonEnabled = StoreValue.state(false)
    val isChatInputEnabled = StoreValue.state(true)
    val isChatInputVisible = StoreValue.state(true)
    val showLoading = StoreValue.state(false)
    /**
     * An empty Optional means no status is shown.
     */
    val chatStatus = StoreValue.state<Optional<StatusUiModel>>()

    /**
     * Posted by loadMessages; a null key asks for the newest page.
     */
    val fetchMessages = StoreValue.event<PageRequest>()
    val clearChatInput = StoreValue.event<Unit>()
    val scrollToLatest = StoreValue.event<Boolean>()
    val showReportMessage = StoreValue.event<Chat>()
    val messageReported = StoreValue.event<Unit>()
    val receivedError = StoreValue.event<Throwable>()
    val openItem = StoreValue.event<Unit>()
    val buyNowOfferDialog = StoreValue.event<ChatOfferAttributes>()
    val acceptOfferDialog = StoreValue.event<ChatOfferAttributes>()
    val declineOfferDialog = StoreValue.event<ChatOfferAttributes>()
    val makeOffer = StoreValue.event<Int>()
    val showHelpCenter = StoreValue.event<Pair<String, HashMap<String, String>>>()
    val offerAccepted = StoreValue.event<ChatOfferAttributes>()
    val offerCountered = StoreValue.event<Boolean>()
    val offerDeclined = StoreValue.event<Boolean>()
    val openProfile = StoreValue.event<String>()
    val openCheckout = StoreValue.event<ChatOfferAttributes>()
    val showBlockUserDialog = StoreValue.event<Boolean>()
    val showTipsDialog = StoreValue.event<Unit>()
    val openCheckOrderStatus = StoreValue.event<Pair<String, String>>()
    val placeheldMessage = StoreValue.event<String>()
    val verifyPayment = StoreValue.event<Boolean>()
}
