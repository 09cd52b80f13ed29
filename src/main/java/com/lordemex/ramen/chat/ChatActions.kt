/*
 * Turns the chat screen's actions into backend calls and store writes. Every Single goes through
 * the private run helper, which on failure hides loading and publishes the error to the store.
 * Opening zips the chat with the item's sales fees. Message pages are only requested here through
 * the store; fetchMessages does the fetch and the merge when it is called back. Whether the input
 * can be used is worked out in one place, updateInput, from the closed and blocked flags, and
 * opening, fetching and blocking all go through it. Most of the remaining methods only forward a
 * tap to a store event or a tracker call.
 */
package com.lordemex.ramen.chat

import com.lordemex.dashi.data.api.ChatApi
import com.lordemex.dashi.data.api.SupportApi
import com.lordemex.ramen.R
import com.lordemex.ramen.chat.model.Chat
import com.lordemex.ramen.chat.model.ChatContext
import com.lordemex.ramen.chat.model.ChatMessage
import com.lordemex.ramen.chat.model.QuickAnswer
import com.lordemex.ramen.chat.view.StatusUiModel
import com.lordemex.ramen.data.api.proto.BlockRequest
import com.lordemex.ramen.data.api.proto.ChatMessageRequest
import com.lordemex.ramen.data.api.proto.ChatOfferAttributes
import com.lordemex.ramen.data.api.proto.ContactRequest
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.SalesFee
import com.lordemex.ramen.data.api.proto.UnBlockRequest
import com.lordemex.ramen.di.module.chat.ChatModule
import com.lordemex.ramen.service.offer.OfferService
import com.lordemex.ramen.service.salesfee.SalesFeeService
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.service.url.UrlBuilder
import com.lordemex.ramen.util.Optional
import io.reactivex.Single
import login.LoginStateSource

/**
 * What the chat screen does: opens the chat between the signed-in user and [ChatModule.guestId] about
 * [ChatModule.itemId], pages its messages, sends messages and answers offers through the backend, and
 * puts each result into the [ChatStore] for the screen to show.
 */
class ChatActions(
    private val store: ChatStore,
    private val params: ChatModule,
    private val chatApi: ChatApi,
    private val supportApi: SupportApi,
    private val offerService: OfferService,
    private val userRepository: LoginStateSource,
    private val urlBuilder: UrlBuilder,
    private val salesFeeService: SalesFeeService,
    private val tracker: Tracker
) : ChatTextUpdater {
    /**
     * Read from the login source on each use, so it follows sign-in changes; null when no user is
     * signed in.
     */
    private val userId: String?
        get() = userRepository.getUser()?.id

    /**
     * Loading is turned off here only on failure; on success it stays on until onMessagesLoaded is
     * called.
     */
    private fun <T : Any> Single<T>.run(onSuccess: (T) -> Unit) {
        subscribe(onSuccess) { store.showLoading.set(false); store.receivedError.set(it) }
    }

    /**
     * Turns input visibility and quick answers back on, since setOfferRole may have hidden the
     * input.
     */
    fun setUp() {
        store.isChatInputVisible.set(true)
        store.isQuickAnswersEnabled.set(true)
    }

    /** Opens the chat: the item, both users, the quick answers and the item's sales fees, which come first as fetching waits for them. */
    fun openChat() {
        // Stays on until either an error reaches run or onMessagesLoaded is called.
        store.showLoading.set(true)
        // Both requests must succeed. If either fails, the zip fails and nothing below runs, so
        // the store keeps its previous values.
        chatApi.openChat(params.guestId, params.itemId).zipWith(salesFeeService.salesFees(params.itemId)) { response, fees -> response to fees }.run { (response, fees) ->
            store.salesFees.set(fees)
            // Stored before updateInput so that later fetches and setBlocked read the same flag.
            store.userBlockedState.set(response.isBlockedUser)
            // Each backend answer text becomes a QuickAnswer with the bubble drawable and the
            // default empty category.
            store.quickAnswers.set(response.quickAnswers.map { QuickAnswer(it, drawableRes = R.drawable.chat_quick_answer_bubble) })
            updateInput(response.isClosed, response.isBlockedUser)
            // The store starts chatData as an empty ChatData, so the !! holds; copy keeps the
            // messages and side that are already set.
            store.chatData.set(store.chatData.value!!.copy(response = response))
        }
    }

    /**
     * The input is enabled only when both flags are false. For the status, blocked wins over
     * closed: a chat that is both closed and blocked shows UserBlocked, and one that is neither
     * clears the status with an empty Optional.
     */
    private fun updateInput(isClosed: Boolean, isBlocked: Boolean) {
        store.isChatInputEnabled.set(!isClosed && !isBlocked)
        when {
            isBlocked -> store.chatStatus.set(Optional(StatusUiModel.UserBlocked))
            isClosed -> store.chatStatus.set(Optional(StatusUiModel.ItemClosed))
            else -> store.chatStatus.set(Optional(null))
        }
    }

    /** Asks for a page of messages (null: the newest), which the screen fetches once the item is loaded. */
    fun loadMessages(pageKey: String? = null) = store.fetchMessages.set(ChatStore.PageRequest(pageKey))

    /** The newest page replaces the list; an older page is added after it. */
    fun fetchMessages(pageKey: String?, salesFees: List<SalesFee>, itemDetail: ItemDetail, item: Item, isClosed: Boolean) {
        // A null key is sent as an empty string to ask for the newest page.
        chatApi.getMessages(params.guestId, params.itemId, pageKey ?: "").run { response ->
            store.chatItem.set(response.item)
            // Offer rows keep the price of this page's item.
            val page = response.messages.map { ChatMessage.from(it, response.item.price) }
            // The empty-chat placeholder is dropped first so it never ends up mixed in with real
            // messages.
            val before = store.chatData.value!!.messages.orEmpty().filter { it !is ChatMessage.EmptyChat }
            // Example: with 5 rows shown, a newest page of 3 gives 3 rows, while an older page of
            // 2 gives 7. If the result has no rows, a single EmptyChat stands in.
            val messages = (if (pageKey == null) page else before + page).ifEmpty { listOf(ChatMessage.EmptyChat()) }
            // The user is SELLER only when their id equals the seller id of this page's item;
            // otherwise BUYER.
            val context = if (response.item.seller.id == userId) ChatContext.SELLER else ChatContext.BUYER
            store.chatData.set(store.chatData.value!!.copy(messages = messages, chatContext = context))
            // The next key is the id of the page's last message, written only when the backend
            // says more pages follow; otherwise the previous key is left in place.
            response.messages.lastOrNull()?.takeIf { response.meta.hasNext }?.let { store.nextPageKey.set(it.id.toString()) }
            // This only ever disables the input; an open chat leaves it as it is. The blocked flag
            // is read from the store and counts as false before it is known.
            if (response.closed || isClosed) updateInput(true, store.userBlockedState.value ?: false)
        }
    }

    /**
     * Turns off the loading that openChat turned on, once the screen has shown the messages.
     */
    fun onMessagesLoaded() = store.showLoading.set(false)

    /**
     * Notifications for other items are ignored. One for this item refetches the newest page,
     * which replaces the list.
     */
    fun onNotificationReceived(itemId: String, salesFees: List<SalesFee>, itemDetail: ItemDetail, item: Item, isClosed: Boolean) {
        if (itemId == params.itemId) fetchMessages(null, salesFees, itemDetail, item, isClosed)
    }

    /**
     * The offer button is enabled only while the item is on sale.
     */
    fun updateItem(item: Item, itemDetail: ItemDetail) =
        store.isMakeOfferButtonEnabled.set(item.status == Item.Status.ON_SALE)

    /** Only the buyer makes offers. */
    fun setSellerId(sellerId: String) = store.isMakeOfferButtonVisible.set(sellerId != userId)

    /**
     * Needs non-blank text and an input that is explicitly enabled; a null enabled state counts as
     * disabled.
     */
    fun updateMessageText(text: String) =
        store.isSendButtonEnabled.set(text.isNotBlank() && store.isChatInputEnabled.value == true)

    fun sendMessage(text: String, salesFees: List<SalesFee>, itemDetail: ItemDetail, item: Item, isClosed: Boolean) {
        // Blank text or a closed chat returns without a request or any store change.
        if (text.isBlank() || isClosed) return
        val request = ChatMessageRequest.Builder().guestId(params.guestId).itemId(params.itemId)
            .message(text).build()
        // On success the input is cleared and quick answers come back. The newest page is then
        // refetched so the sent message appears, and the list is asked to scroll to the latest
        // message.
        chatApi.sendMessage(request).run {
            store.clearChatInput.set(Unit)
            store.isQuickAnswersEnabled.set(true)
            fetchMessages(null, salesFees, itemDetail, item, isClosed)
            store.scrollToLatest.set(true)
        }
    }

    fun setPlaceheldMessage(text: String) = store.placeheldMessage.set(text)

    fun updateQuickAnswers(quickAnswers: List<QuickAnswer>) = store.quickAnswers.set(quickAnswers)

    /**
     * Works on a copy of the given list; an index outside it throws before the store changes.
     */
    fun replaceQuickAnswer(quickAnswer: QuickAnswer, index: Int, quickAnswers: List<QuickAnswer>) =
        store.quickAnswers.set(quickAnswers.toMutableList().also { it[index] = quickAnswer })

    fun setQuickAnswersEnabled(enabled: Boolean) = store.isQuickAnswersEnabled.set(enabled)

    fun openItem() = store.openItem.set(Unit)

    /**
     * A null id does nothing.
     */
    fun openProfile(userId: String?) = userId?.let { store.openProfile.set(it) }

    fun requestReport(chat: Chat) = store.showReportMessage.set(chat)

    fun reportMessage(chat: Chat, item: Item) {
        // Sent as a trouble contact on the item, with the reported message's id as the comment id.
        val request = ContactRequest().copy { typeId = ContactRequest.TypeId.TROUBLE; itemId = item.id; commentId = chat.id }
        supportApi.contact(request).run { store.messageReported.set(Unit) }
    }

    /** [blocked] is the current state: a blocked user is offered the unblock. */
    fun onBlockUserClicked(blocked: Boolean) = store.showBlockUserDialog.set(!blocked)

    /**
     * Runs on success only; a failed block leaves the blocked state and the input as they were.
     */
    fun blockUser(userId: String) =
        chatApi.blockUser(BlockRequest.Builder().userID(userId).build()).run { setBlocked(true) }

    fun unblockUser(userId: String) =
        chatApi.unblockUser(UnBlockRequest.with { userID(userId) }).run { setBlocked(false) }

    private fun setBlocked(blocked: Boolean) {
        store.userBlockedState.set(blocked)
        // The closed state comes from the opened chat's response and is false if the chat has not
        // opened yet.
        updateInput(store.chatData.value?.response?.isClosed ?: false, blocked)
    }

    fun showTips() = store.showTipsDialog.set(Unit)

    fun openMarketGuidelines() = openWeb(urlBuilder.helpUrl("guidelines"), "market_guidelines")

    fun openHelp(isNotParticipant: Boolean, item: Item) =
        openWeb(urlBuilder.helpUrl(if (isNotParticipant) "chat" else "chat/${item.id}"), "get_help")

    fun openNeedHelp() = openWeb(urlBuilder.helpUrl("offer"), "need_help")

    /**
     * Example: budget 3 and category 7 give the path "3/7". A null is skipped, so budget 3 alone
     * gives "3", and both null give an empty path.
     */
    fun openLearnMore(budget: Int?, category: Int?) =
        openWeb(urlBuilder.helpArticleUrl(listOfNotNull(budget, category).joinToString("/")), "learn_more")

    /**
     * Pairs the URL with tracking params for the chat screen and the control that opened it.
     */
    private fun openWeb(url: String, control: String) = store.showHelpCenter.set(url to urlBuilder.params("chat", control))

    fun verifyNow() = store.verifyPayment.set(true)

    fun checkOrderStatus(itemId: String, userId: String) = store.openCheckOrderStatus.set(itemId to userId)

    /**
     * Choosing an offer role hides the text input until dismissOfferPrice shows it again.
     */
    fun setOfferRole(role: OfferRole) {
        store.offerRole.set(role)
        store.isChatInputVisible.set(false)
    }

    fun dismissOfferPrice() = store.isChatInputVisible.set(true)

    fun makeOffer(price: Int) = store.makeOffer.set(price)

    fun requestBuyNow(attributes: ChatOfferAttributes) = store.buyNowOfferDialog.set(attributes)

    fun requestAcceptOffer(attributes: ChatOfferAttributes) = store.acceptOfferDialog.set(attributes)

    fun requestCounterOffer(attributes: ChatOfferAttributes) = store.counterOfferDialog.set(attributes)

    fun requestDeclineOffer(attributes: ChatOfferAttributes) = store.declineOfferDialog.set(attributes)

    /** The seller accepts through the backend; the buyer pays the offer's price in checkout. */
    fun confirmBuyNow(attributes: ChatOfferAttributes) {
        // The seller is recognised from the item of the last fetched page. In the seller branch
        // the offer is accepted through the backend, the accepted offer is published, and the
        // newest page is requested.
        if (store.chatItem.value?.seller?.id == userId) {
            offerService.accept(attributes.id).run { store.offerAccepted.set(attributes); loadMessages() }
        } else {
            store.openCheckout.set(attributes)
        }
    }

    /**
     * Offers to likers go straight to checkout, with no backend call here.
     */
    fun acceptOfferToLikers(attributes: ChatOfferAttributes) = store.openCheckout.set(attributes)

    /**
     * The offer id and price go to the offer service unchanged; on success the event carries true.
     */
    fun counterOffer(offerId: String, price: Int) =
        offerService.counter(offerId, price).run { store.offerCountered.set(true) }

    fun declineOffer(offerId: String) = offerService.decline(offerId).run { store.offerDeclined.set(true) }

    fun logOfferAccepted(item: Item, price: Int, buyerId: String) = tracker.trackChat("offer_accepted", item.id, price, buyerId)
    fun logOfferAcceptClicked(item: Item, price: Int, buyerId: String) = tracker.trackChat("offer_accept_clicked", item.id, price, buyerId)
    fun logOfferDeclinedBySeller(item: Item, price: Int, buyerId: String) = tracker.trackChat("offer_declined_by_seller", item.id, price, buyerId)
    fun logOfferDeclinedByBuyer(item: Item, price: Int, buyerId: String) = tracker.trackChat("offer_declined_by_buyer", item.id, price, buyerId)
    fun logCounterOffer(item: Item, price: Int, buyerId: String) = tracker.trackChat("counter_offer", item.id, price, buyerId)
    /**
     * These offer-to-likers events pass the seller's id where the other offer events pass the
     * buyer's.
     */
    fun logOfferToLikersAcceptClicked(itemId: String, sellerId: String, price: Int) = tracker.trackChat("offer_to_likers_accept", itemId, price, sellerId)
    fun logOfferToLikersImageClicked(itemId: String, sellerId: String, price: Int) = tracker.trackChat("offer_to_likers_image", itemId, price, sellerId)
    fun logOfferToLikersMessageClicked(itemId: String, sellerId: String, price: Int) = tracker.trackChat("offer_to_likers_message", itemId, price, sellerId)
    fun logMakeOfferClicked(item: Item) = tracker.trackChat("make_offer_clicked", item.id)
    fun logQuickAnswerSent(item: Item) = tracker.trackChat("quick_answer_sent", item.id)
    fun logProfileOpened(item: Item) = tracker.trackChat("profile_opened", item.id)
    fun logOptionsMenuShown(item: Item) = tracker.trackChat("options_menu_shown", item.id)
    fun logBackPressed(item: Item) = tracker.trackChat("back_pressed", item.id)

    /**
     * Typing feeds the same send-button check as updateMessageText.
     */
    override fun updateText(text: String) = updateMessageText(text)
}
