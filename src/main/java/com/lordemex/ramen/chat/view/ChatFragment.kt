/*
 * Runs the chat screen for one guest and one item, tying Android views to a flux-style store and
 * action pair. onCreate builds a ChatModule from the argument ids, injects the fragment, and gets
 * a ChatFluxProvider from a ViewModel scoped to this fragment, so the store and actions outlive
 * configuration changes. User input and the list's row callbacks call ChatActions methods. The
 * ChatStore publishes results as observable values, and onViewCreated subscribes to each one on
 * the main thread to update views, open dialogs or start other activities. The item, its detail,
 * the sales fees and the closed flag are read fresh from the store on every use, so handlers that
 * need them do nothing until chat data containing the item has arrived.
 */
package com.lordemex.ramen.chat.view

import androidx.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import com.airbnb.epoxy.EpoxyRecyclerView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.R
import com.lordemex.ramen.ActivityModule
import com.lordemex.ramen.chat.ChatActions
import com.lordemex.ramen.chat.ChatFluxProvider
import com.lordemex.ramen.chat.ChatFluxProviderHolder
import com.lordemex.ramen.chat.ChatFluxProviderHolderFactory
import com.lordemex.ramen.chat.ChatStore
import com.lordemex.ramen.chat.OfferRole
import com.lordemex.ramen.chat.model.Chat
import com.lordemex.ramen.chat.model.ChatType
import com.lordemex.ramen.chat.model.QuickAnswer
import com.lordemex.ramen.checkout.CheckoutActivity
import com.lordemex.ramen.data.api.proto.ChatMessageItem
import com.lordemex.ramen.data.api.proto.ChatOfferAttributes
import com.lordemex.ramen.data.api.proto.ChatOpenResponse
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.SalesFee
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.detail.OfferPriceView
import com.lordemex.ramen.di.module.chat.ChatModule
import com.lordemex.ramen.detail.ItemDetailActivity
import com.lordemex.ramen.notification.PrivateChatNotificationRepository
import com.lordemex.ramen.paymentverification.PaymentVerificationStatusActivity
import com.lordemex.ramen.react.ReactActivity
import login.LoginStateSource
import com.lordemex.ramen.view.EndlessRecyclerViewScrollListener
import com.lordemex.ramen.web.WebActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The fragment must be created through newInstance, because every argument property reads a bundle
 * that only newInstance fills.
 */
class ChatFragment : Fragment() {

    /**
     * ButterKnife fills these views in onViewCreated, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.quick_answer_recycler_view) lateinit var quickAnswerRecyclerView: EpoxyRecyclerView
    @BindView(R.id.recycler_view) lateinit var recyclerView: RecyclerView
    @BindView(R.id.offer_price_select) lateinit var offerPriceView: OfferPriceView
    @BindView(R.id.chat_input) lateinit var textInput: ChatTextInput
    @BindView(R.id.header_view) lateinit var headerView: ChatHeaderView
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.progress_bar) lateinit var progressBar: ProgressBar
    @BindView(R.id.chat_status_bar) lateinit var statusBar: ChatStatusBarView
    @BindView(R.id.chat_toolbar) lateinit var chatToolbar: ChatToolbarView

    /**
     * These are filled by the ActivityModule plus ChatModule graph in onCreate and are unset
     * before then.
     */
    @Inject lateinit var chatFluxProviderHolderFactory: ChatFluxProviderHolderFactory
    @Inject lateinit var privateChatNotificationRepository: PrivateChatNotificationRepository
    @Inject lateinit var userRepository: LoginStateSource

    /**
     * Assigned at the end of onCreate; the chatActions and chatStore getters read through it, so
     * neither can be used before that point.
     */
    private lateinit var chatFluxProvider: ChatFluxProvider

    /**
     * Each argument is read lazily on first use, which is the ChatModule construction in onCreate;
     * arguments!! throws if the fragment was made without an argument bundle.
     */
    private val guestId: String by lazy { arguments!!.getString(KEY_GUEST_ID) }
    private val itemId: String by lazy { arguments!!.getString(KEY_ITEM_ID) }
    private val searchId: String? by lazy { arguments!!.getString(KEY_SEARCH_ID) }
    /**
     * The as? casts turn a missing or null serializable entry into null instead of throwing.
     */
    private val searchType: TrackRequest.SearchType? by lazy { arguments!!.getSerializable(KEY_SEARCH_TYPE) as? TrackRequest.SearchType }
    private val searchCriteria: SearchCriteria? by lazy { arguments!!.getSerializable(KEY_SEARCH_CRITERIA) as? SearchCriteria }
    /**
     * Only addBlueBubbleToQuickAnswers reads this, to mark the first quick answer in Highlighted
     * chats.
     */
    private val type: ChatType? by lazy { arguments!!.getSerializable(KEY_TYPE) as? ChatType }
    private val placeheldMessage: String? by lazy { arguments!!.getString(KEY_PLACEHELD_MESSAGE) }

    /**
     * The lambdas are passed positionally, so their order must follow ChatController's
     * constructor; swapping two would send one row event to the other's handler.
     */
    private val chatController = ChatController(
            { onReportClicked(it) },
            { onOfferBuyNowClicked(it) },
            { onAcceptOfferClicked(it) },
            { onOfferCounterClicked(it) },
            { onOfferDeclineClicked(it) },
            { onNeedHelpClicked() },
            { budget, category -> onLearnMoreClicked(budget, category) },
            { onChatMessagesAreReviewedClicked(it) },
            { onVerifyNowClicked() },
            { onCheckOrderStatusClicked() },
            { onOfferToLikersBuyerAcceptClicked(it) },
            { onOfferToLikersBuyerImageClicked(it) },
            { onOfferToLikersBuyerMessageClicked(it) },
            { onGuestProfileImageClicked(it) }
    )

    /**
     * Tapping a quick answer sends its text as a chat message through onQuickAnswerClicked.
     */
    private val chatQuickAnswerController = ChatQuickAnswerController { onQuickAnswerClicked(it) }

    /**
     * This is lazy because layoutManager reads recyclerView, which is bound only in onViewCreated;
     * its first use comes after ButterKnife.bind.
     */
    private val endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener by lazy {
        object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // Another page is requested only while the store holds a next page key; when it is
                // null, further scrolling triggers no load.
                chatStore.nextPageKey.value?.let {
                    chatActions.loadMessages(it)
                }
            }

            /**
             * Position 0 holds the newest message (the scrollToLatest subscription scrolls there),
             * so older pages are loaded in the reversed direction.
             */
            override fun getLoadMoreDirection() = EndlessRecyclerViewScrollListener.Direction.REVERSED
            fun getLoadMoreThreshold(hiddenItemCount: Int) = -1
        }
    }

    /**
     * Holds every subscription made in onViewCreated. onDestroyView calls clear rather than
     * dispose, so the same container accepts new subscriptions when the view is created again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Injection has to come before the ViewModelProvider call, because the factory it uses is one
     * of the injected fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityModule.from(context)
                .plus(ChatModule(guestId, itemId, searchCriteria, searchType, searchId))
                .inject(this)

        // Without this, the framework would not call onCreateOptionsMenu or onPrepareOptionsMenu
        // for this fragment.
        setHasOptionsMenu(true)

        // The factory is used only when no holder exists yet for this fragment; after a
        // configuration change the existing holder and its flux provider are returned.
        chatFluxProvider = ViewModelProvider(this, chatFluxProviderHolderFactory)[ChatFluxProviderHolder::class.java]
                .fluxProvider
    }

    /**
     * The back-press hook is registered only when the host is a ChatActivity; onDestroyView
     * removes it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context as? ChatActivity)?.addListener(this::handleOnBackPressed)
    }

    /**
     * The layout is inflated without attaching it; the fragment manager adds it to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    /**
     * ButterKnife.bind must run first, since nearly every subscription below touches a bound view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ButterKnife.bind(this, view)

        (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)

        // Each chat data update sets the toolbar avatar to the opponent's photo. The opponent is
        // found in the users map by getOpponentId, so a missing response, chat item, user or photo
        // leaves the avatar unchanged.
        disposables.add(chatStore.chatData
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (response) ->
                    response?.let { response ->
                        chatStore.chatItem.value?.let {
                            response.dataSet?.users?.get(getOpponentId(it))?.photoUrl?.let {
                                chatToolbar.setProfileImage(it)
                            }
                        }
                    }
                }
        )

        // This uses the same lookup as the avatar subscription, but sets the toolbar title to the
        // opponent's name.
        disposables.add(chatStore.chatData
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (response) ->
                    response?.let { response ->
                        chatStore.chatItem.value?.let {
                            response.dataSet?.users?.get(getOpponentId(it))?.name?.let {
                                chatToolbar.setTitle(it)
                            }
                        }
                    }
                }
        )

        // Messages reach the list only when response, messages and chat context are all present,
        // and the data set holds the opponent plus the item and item detail under itemId. If any
        // piece is missing, the list keeps its previous content and the item is not pushed to the
        // actions.
        disposables.add(chatStore.chatData
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .filter({ it.chatContext != null })
                .subscribe { (response, messages, chatContext) ->
                    response?.let { response ->
                        messages?.let { messages ->
                            chatContext?.let { chatContext ->
                                chatStore.chatItem.value?.let {
                                    response.dataSet?.users?.get(getOpponentId(it))?.let { opponent ->
                                        response.dataSet.items[itemId]?.let { item ->
                                            response.dataSet.itemDetails[itemId]?.let { itemDetail ->
                                                chatController.setData(messages, opponent, chatContext)
                                                chatActions.updateItem(item, itemDetail)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
        )

        // firstElement means the seller id is sent only once, from the first chat item; later
        // chatItem values do not update it.
        disposables.add(chatStore.chatItem
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .firstElement()
                .subscribe { item ->
                    chatActions.setSellerId(item.seller.id)
                }
        )

        // The store signals a clear after a send; the input box is emptied on the main thread.
        disposables.add(chatStore.clearChatInput
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    textInput.setText("")
                }
        )

        // Only true values scroll, and position 0 is where the newest message sits.
        disposables.add(chatStore.scrollToLatest
                .observe()
                .filter { it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    recyclerView.scrollToPosition(0)
                }
        )

        disposables.add(chatStore.isMakeOfferButtonVisible
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { setMakeOfferButtonVisibility(it) }
        )

        disposables.add(chatStore.isMakeOfferButtonEnabled
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { setMakeOfferButtonEnabled(it) }
        )

        disposables.add(chatStore.showReportMessage
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showReportDialog(it) }
        )

        disposables.add(chatStore.messageReported
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showReportedToast() }
        )

        // The enabled flag drives both touch handling and bubble colour for the quick answers.
        disposables.add(chatStore.isQuickAnswersEnabled
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { enabled ->
                    quickAnswerRecyclerView.isEnabled = enabled

                    // Each stored quick answer is copied with the normal or grey bubble and
                    // written back to the store. In Highlighted chats the first one is then turned
                    // blue again. If the store has no quick answers yet, only isEnabled changes.
                    quickAnswers?.let {
                        val drawable = if (enabled) {
                            R.drawable.chat_quick_answer_bubble
                        } else {
                            R.drawable.chat_quick_answer_bubble_grey
                        }
                        val recoloredQuickAnswers = recolorQuickAnswers(drawable, it)
                        chatActions.updateQuickAnswers(recoloredQuickAnswers)
                        addBlueBubbleToQuickAnswers(recoloredQuickAnswers)
                    }
                }
        )

        // The send button is read once here and captured by the subscription below.
        val sendButton = textInput.sendButton
        disposables.add(chatStore.isSendButtonEnabled
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { sendButton.isEnabled = it }
        )

        // Turning input off also greys the hint and disables send. Turning it on does not
        // re-enable send, which follows only the isSendButtonEnabled stream.
        disposables.add(chatStore.isChatInputEnabled
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateChatEnabled(it) }
        )

        // The same visibility stream drives both the text input and, in the next subscription, the
        // quick answer row, so the two always show or hide together.
        disposables.add(chatStore.isChatInputVisible
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { setChatInputVisibility(it) }
        )

        disposables.add(chatStore.isChatInputVisible
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { setQuickAnswersVisibility(it) }
        )

        // Loading maps to VISIBLE or GONE, so the progress bar takes no layout space while hidden.
        disposables.add(chatStore.showLoading
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .map { if (it) View.VISIBLE else View.GONE }
                .subscribe { progressBar.visibility = it }
        )

        disposables.add(chatStore.receivedError
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showErrorToast(it) }
        )

        // The item header appears once a response and a message list are both present.
        disposables.add(chatStore.chatData
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .filter({ it.response != null && it.messages != null })
                .subscribe { (response) ->
                    response?.let {
                        showItemHeader(it)
                    }
                }
        )

        // The item page always opens for this fragment's itemId, whatever value the signal
        // carries.
        disposables.add(chatStore.openItem
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { openItemPage(itemId) }
        )

        disposables.add(chatStore.buyNowOfferDialog
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showBuyNowDialog(it) }
        )

        disposables.add(chatStore.acceptOfferDialog
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showAcceptOfferDialog(it) }
        )

        disposables.add(chatStore.declineOfferDialog
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showDeclineDialog(it) }
        )

        // delay runs on RxJava's computation scheduler by default, so observeOn after it is what
        // brings the picker back to the main thread, 500 ms after the signal.
        disposables.add(chatStore.counterOfferDialog
                .observe()
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onCounterOfferClicked() })

        disposables.add(chatStore.makeOffer
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { openCheckoutForMakeOffer(it) }
        )

        // The help center signal carries a url and its parameters, destructured here and opened in
        // a WebActivity.
        disposables.add(chatStore.showHelpCenter
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (url, params) -> openWebPage(url, params) }
        )

        // An accepted offer is only logged here, and only when both the item and the buyer id are
        // known.
        disposables.add(chatStore.offerAccepted
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { attributes ->
                    item?.let { item ->
                        chatStore.chatItem.value?.buyer?.id?.let { buyerId ->
                            chatActions.logOfferAccepted(item, attributes.price, buyerId)
                        }
                    }
                }
        )

        // After a successful counter offer (true), the message list is reloaded so the new offer
        // shows up.
        disposables.add(chatStore.offerCountered
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it }
                .subscribe { chatActions.loadMessages() }
        )

        // A successful decline reloads messages in the same way as a counter offer.
        disposables.add(chatStore.offerDeclined
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it }
                .subscribe { chatActions.loadMessages() }
        )

        disposables.add(chatStore.openProfile
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { openProfile(it) }
        )

        // The store asks for checkout with offer attributes; openCheckout turns them into an
        // offer-purchase intent.
        disposables.add(chatStore.openCheckout
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { openCheckout(it) }
        )

        disposables.add(chatStore.showBlockUserDialog
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showBlockUserDialog(it) }
        )

        // skip(1) drops the first value this subscription receives, and distinctUntilChanged drops
        // repeats, so a toast appears only when the state changes. For example, the values true
        // then false then false give a single "unblocked" toast. The opponent's name comes from
        // the same users lookup as the toolbar.
        disposables.add(chatStore.userBlockedState
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .skip(1)
                .distinctUntilChanged()
                .subscribe { isBlocked ->
                    chatStore.chatItem.value?.let {
                        chatStore.chatData.value?.response?.dataSet?.users?.get(getOpponentId(it))?.let {
                            val toastString = when (isBlocked) {
                                true -> getString(R.string.blocked_user, it.name)
                                false -> getString(R.string.unblocked_user, it.name)
                            }
                            Toast.makeText(requireContext(), toastString, Toast.LENGTH_LONG).show()
                        }
                    }
                }
        )

        disposables.add(chatStore.showTipsDialog
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showTipsDialog() }
        )

        disposables.add(
                chatStore.openCheckOrderStatus
                        .observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { (itemId, userId) ->
                            openOrderStatus(itemId, userId)
                        }
        )

        // The status bar shows while the chat has a status and is hidden once it has none.
        disposables.add(
                chatStore.chatStatus
                        .observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { (status) ->
                            status?.let { statusBar.setStatusMessage(it) }
                            statusBar.visibility = if (status != null) View.VISIBLE else View.GONE
                        }
        )

        // The input box is filled from the store's placeheld message, which the end of
        // onViewCreated passes in.
        disposables.add(
                chatStore.placeheldMessage
                        .observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { textInput.setText(it) }
        )

        // Every quick answer change rebuilds the Epoxy models for the quick answer row.
        disposables.add(chatStore.quickAnswers
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { chatQuickAnswerController.setQuickAnswers(it) })

        // Only the first quick answer list gets the Highlighted blue bubble here. Later
        // recolouring re-applies it in the isQuickAnswersEnabled subscription.
        disposables.add(chatStore.quickAnswers
                .observe()
                .firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { addBlueBubbleToQuickAnswers(it) })

        // The picked amount is routed by the current offer role. MAKE sends a new offer. COUNTER
        // counters the offer stored in counterOfferDialog, and nothing is sent if that has no id.
        // SELLER and BUYER do nothing. With no role set, the picker is neither dismissed nor acted
        // on.
        disposables.add(offerPriceView.observeApplyOffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ offerAmount ->
                    chatStore.offerRole.value?.let {
                        chatActions.dismissOfferPrice()
                        offerPriceView.dismissOffer()
                        when (it) {
                            OfferRole.MAKE -> setMakeOfferPrice(offerAmount)
                            OfferRole.COUNTER -> {
                                val chatListingId = chatStore.counterOfferDialog.value?.id
                                if (chatListingId != null) {
                                    submitCounterOffer(chatListingId, offerAmount)
                                }
                            }
                            OfferRole.SELLER, OfferRole.BUYER -> Unit
                        }
                    }
                }, { }))

        disposables.add(offerPriceView.observeCancelOffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { chatActions.dismissOfferPrice() })

        // Push notifications are forwarded only once sales fees, item detail and item are all
        // available; signals that arrive earlier are dropped.
        disposables.add(privateChatNotificationRepository.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { signal ->
                    salesFees?.let { salesFees ->
                        itemDetail?.let { itemDetail ->
                            item?.let { item ->
                                chatActions.onNotificationReceived(signal, salesFees, itemDetail, item, isItemClosed)
                            }
                        }
                    }
                }
        )

        // The actions are captured once. RxBinding's textChanges emits the current text on
        // subscribe, so the store gets the initial text right away, then every edit.
        val actions = chatActions
        disposables.add(
                RxTextView.textChanges(textInput.messageInput)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { it.toString() }
                        .subscribe { actions.updateMessageText(it) }
        )

        // A send tap is dropped if sales fees, item detail or item are not loaded yet, and the
        // text stays in the box.
        disposables.add(
                textInput.sendClickedText()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            salesFees?.let { salesFees ->
                                itemDetail?.let { itemDetail ->
                                    item?.let { item ->
                                        chatActions.sendMessage(it, salesFees, itemDetail, item, isItemClosed)
                                    }
                                }
                            }
                        }
        )

        disposables.add(
                textInput.offerClicks()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { onMakeOfferClicked() }
        )

        // The chat list shows the controller's adapter, and the endless listener pages older
        // messages into it.
        recyclerView.adapter = chatController.adapter
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener)

        quickAnswerRecyclerView.setControllerAndBuildModels(chatQuickAnswerController)

        // setUp runs before openChat. Messages are not loaded here but by the subscription below
        // once the open response arrives.
        chatActions.setUp()
        chatActions.openChat()

        // The first chat data that has a response triggers the initial message load, exactly once;
        // errors on this stream are ignored.
        disposables.add(
                chatStore.chatData
                        .observe()
                        .filter { it.response != null }
                        .firstElement()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ chatActions.loadMessages() }, { })
        )

        // Every update that has both a response and messages tells the store that messages have
        // been loaded.
        disposables.add(
                chatStore.chatData
                        .observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter { it.response != null && it.messages != null }
                        .subscribe { chatActions.onMessagesLoaded() }
        )

        // Only a true value opens the payment verification status screen.
        disposables.add(
                chatStore.verifyPayment
                        .observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter { it }
                        .subscribe { openPaymentVerification() }
        )

        // When the store requests a page by key, the fragment adds the fee and item context it
        // needs. The request is skipped if any of these is missing.
        disposables.add(
                chatStore.fetchMessages
                        .observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { (pageKey) ->
                            salesFees?.let { salesFees ->
                                itemDetail?.let { itemDetail ->
                                    item?.let { item ->
                                        chatActions.fetchMessages(pageKey, salesFees, itemDetail, item, isItemClosed)
                                    }
                                }
                            }
                        }
        )

        // Tapping the item header goes through the actions, which answer on openItem with the item
        // page.
        disposables.add(headerView.headerClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { chatActions.openItem() }
        )

        // The toolbar's back arrow behaves like the system back button, so ChatActivity's back
        // listeners also run.
        disposables.add(chatToolbar.backClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    activity?.onBackPressed()
                })
        )


        // The opponent's profile opens whenever a chat item exists, but the open is logged only
        // when the item is known.
        disposables.add(chatToolbar.profileClicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            chatStore.chatItem.value?.let {
                chatActions.openProfile(getOpponentId(it))
                item?.let {
                    chatActions.logProfileOpened(it)
                }
            }
        })

        // The message passes through the store rather than going straight into the view; the
        // placeheldMessage subscription above puts it in the input box.
        placeheldMessage?.let {
            chatActions.setPlaceheldMessage(it)
        }
    }

    /**
     * Exactly one of block and unblock is visible, and an unknown state counts as not blocked.
     * Each time the menu is prepared, the event is also logged if the item is known.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val isBlocked = chatStore.userBlockedState.value ?: false
        menu.findItem(R.id.block_user)?.isVisible = !isBlocked
        menu.findItem(R.id.unblock_user)?.isVisible = isBlocked

        item?.let {
            chatActions.logOptionsMenuShown(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_chat, menu)
    }

    /**
     * Block and unblock share one branch that passes the current state; the store replies through
     * showBlockUserDialog with the flag to confirm. Get help returns false while the chat or item
     * is missing, and it requires a logged-in user because getUser() is force-unwrapped.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            R.id.block_user, R.id.unblock_user -> {
                val block = chatStore.userBlockedState.value ?: false
                chatActions.onBlockUserClicked(block)
                true
            }
            R.id.tips -> {
                chatActions.showTips()
                true
            }
            R.id.get_help -> {
                val chat = chatStore.chatItem.value ?: return false
                val item = this.item ?: return false
                val isNotParticipant = isNotParticipant(userRepository.getUser()!!, chat)
                chatActions.openHelp(isNotParticipant, item)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The request code matches the startActivityForResult call in openCheckoutForMakeOffer;
     * results for other request codes cause no reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload messages after returning from the make-offer checkout
        if (requestCode == CheckoutActivity.REQUEST_CODE) {
            chatActions.loadMessages()
        }
    }

    /**
     * Clearing the subscriptions stops updates from reaching views that are about to be released;
     * the scroll listener and back hook are removed for the same reason.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        disposables.clear()

        recyclerView.removeOnScrollListener(endlessRecyclerViewScrollListener)

        (activity as? ChatActivity)?.removeListener(this::handleOnBackPressed)
    }

    /**
     * Each answer is copied into a new list with the given bubble drawable; the list passed in is
     * left unchanged.
     */
    private fun recolorQuickAnswers(drawableRes: Int, quickAnswers: List<QuickAnswer>): List<QuickAnswer> {
        return quickAnswers
                .mapTo(ArrayList(quickAnswers.size)) { it.copy(drawableRes = drawableRes) }
    }

    /**
     * This has effect only in Highlighted chats, and there the list must not be empty, because
     * index 0 is read and replaced with a blue-bubble copy.
     */
    private fun addBlueBubbleToQuickAnswers(quickAnswers: List<QuickAnswer>) {
        if (type == ChatType.Highlighted) {
            val quickAnswerWithColor = quickAnswers[0].copy(drawableRes = R.drawable.chat_quick_answer_bubble_blue)
            chatActions.replaceQuickAnswer(quickAnswerWithColor, 0, quickAnswers)
        }
    }

    /**
     * Reporting goes through the store, which answers on showReportMessage so the confirmation
     * dialog opens.
     */
    private fun onReportClicked(chat: Chat) {
        chatActions.requestReport(chat)
    }

    private fun onGuestProfileImageClicked(userId: String) {
        chatActions.openProfile(userId)
        item?.let {
            chatActions.logProfileOpened(it)
        }
    }

    /**
     * Confirming reports the message only when the item is known; cancel just closes the dialog.
     */
    private fun showReportDialog(chat: Chat) {
        AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.report_message))
                .setMessage(getString(R.string.report_message_body))
                .setPositiveButton(R.string.yes) { _, _ ->
                    item?.let { item ->
                        chatActions.reportMessage(chat, item)
                    }
                }
                .setNegativeButton(R.string.button_cancel, null)
                .show()
    }

    /**
     * This is a dialog with a single OK button that only dismisses it.
     */
    private fun showReportedToast() {
        AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.message_reported))
                .setPositiveButton(R.string.ok_confirm, null)
                .show()
    }


    /**
     * Network errors are checked first, so a network failure wrapped in an ApiException shows the
     * access message rather than its own text. Other ApiExceptions show their message, and
     * anything else gets the generic chat error.
     */
    private fun showErrorToast(throwable: Throwable) {
        var message = when {
            ApiException.isNetworkError(throwable) -> getString(R.string.error_access)
            throwable is ApiException -> throwable.message
            else -> getString(R.string.chat_something_went_wrong_error_toast)
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * Nothing opens when the fragment is detached or the id is null.
     */
    private fun openItemPage(itemId: String?) {
        val context = context ?: return

        startActivity(ItemDetailActivity.createIntent(context, itemId ?: return))
    }

    /**
     * The header stays hidden until the data set contains the item for itemId. Its own make-offer
     * button is always hidden; offers start from the text input instead.
     */
    private fun showItemHeader(response: ChatOpenResponse) {
        val item = response.dataSet.items[itemId] ?: return
        val status = item.status
        headerView.visibility = View.VISIBLE
        headerView.setItemInfo(item)
        headerView.setMakeOfferVisibility(false)
    }

    private fun setChatInputVisibility(visible: Boolean) {
        textInput.setChatInputViewVisibility(visible)
    }

    private fun setQuickAnswersVisibility(visible: Boolean) {
        quickAnswerRecyclerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setMakeOfferButtonVisibility(visible: Boolean) {
        textInput.setMakeOfferButtonVisibility(visible)
    }

    private fun setMakeOfferButtonEnabled(visible: Boolean) {
        textInput.setMakeOfferButtonEnabled(visible)
    }

    private fun setChatInputEnabled(visible: Boolean) {
        textInput.setChatInputEnabled(visible)
    }

    private fun setSendButtonEnabled(visible: Boolean) {
        textInput.setSendButtonEnabled(visible)
    }

    private fun setPlaceholderText(text: String) {
        textInput.setHintText(text)
    }

    /**
     * For example, active=false disables input, shows the "not available" hint and disables send.
     * active=true enables input and restores the normal hint, but leaves send as it was.
     */
    private fun updateChatEnabled(active: Boolean) {
        setChatInputEnabled(active)
        val hint = if (active) {
            resources.getString(R.string.hint_chat_message)
        } else {
            resources.getString(R.string.hint_chat_messaging_not_available)
        }
        setPlaceholderText(hint)

        if (!active) {
            setSendButtonEnabled(active)
        }
    }

    /**
     * The price is divided by 100 before formatting, so a price of 250000 is shown as 2500.
     * Confirming goes to confirmBuyNow.
     */
    private fun showAcceptOfferDialog(attributes: ChatOfferAttributes) {
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.offer_buy_now_title)
                .setMessage(getString(R.string.offer_buy_now_message, attributes.price / 100))
                .setPositiveButton(R.string.ok_confirm) { _, _ ->
                    submitOffer(attributes)
                }
                .setNegativeButton(R.string.button_cancel, null)
                .show()
    }

    /**
     * No dialog is shown; checkout opens directly with the price divided by 100, the offer id and
     * the item's shipping class. It returns early when the item or its detail is missing from chat
     * data.
     */
    private fun showBuyNowDialog(attributes: ChatOfferAttributes) {
        val item = chatStore.chatData.value?.response?.dataSet?.items?.get(itemId) ?: return
        val itemDetail = chatStore.chatData.value?.response?.dataSet?.itemDetails?.get(itemId) ?: return

        startActivity(CheckoutActivity.createOfferPurchaseIntent(context, item, itemDetail, attributes.price / 100, attributes.id, itemDetail.shippingClass.id))
    }

    /**
     * The amount is passed through unscaled. The result comes back to onActivityResult under
     * REQUEST_CODE, which reloads messages.
     */
    private fun openCheckoutForMakeOffer(amount: Int) {
        val item = chatStore.chatData.value?.response?.dataSet?.items?.get(itemId) ?: return
        val itemDetail = chatStore.chatData.value?.response?.dataSet?.itemDetails?.get(itemId) ?: return

        startActivityForResult(
                CheckoutActivity.createOfferIntent(
                        context,
                        item,
                        itemDetail,
                        amount,
                        CheckoutActivity.ReferralSource.Chat,
                        null, null, null, null
                ),
                CheckoutActivity.REQUEST_CODE)
    }

    private fun onChatMessagesAreReviewedClicked(userId: String) {
        chatActions.openProfile(userId)
    }

    /**
     * The profile is a React screen named "Profile", which receives the user id under "user_id".
     */
    private fun openProfile(userId: String) {
        val context = context ?: return

        val bundle = Bundle().apply {
            putString("user_id", userId)
        }

        startActivity(ReactActivity.createIntent(context, "Profile", bundle))
    }

    /**
     * Only the positive button declines; cancel leaves the offer untouched.
     */
    private fun showDeclineDialog(attributes: ChatOfferAttributes) {
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.offer_decline_title)
                .setMessage(getString(R.string.offer_decline_message))
                .setPositiveButton(R.string.ok_confirm) { _, _ ->
                    declineOffer(attributes)
                }
                .setNegativeButton(R.string.button_cancel, null)
                .show()
    }

    /**
     * Setting the MAKE role makes the applyOffer subscription send the picked amount as a new
     * offer. The picker starts from the item's price, and nothing happens before the item is
     * loaded.
     */
    private fun onMakeOfferClicked() {
        val item = this.item ?: return
        chatActions.setOfferRole(OfferRole.MAKE)

        offerPriceView.showOffer()
        offerPriceView.setCurrentItemPrice(item.price)

        chatActions.logMakeOfferClicked(item)
    }

    /**
     * The COUNTER role makes the applyOffer subscription counter the offer held in
     * counterOfferDialog.
     */
    private fun onCounterOfferClicked() {
        val item = this.item ?: return
        chatActions.setOfferRole(OfferRole.COUNTER)

        offerPriceView.showOffer()
        offerPriceView.setCurrentItemPrice(item.price)

    }

    private fun submitOffer(attributes: ChatOfferAttributes) {
        chatActions.confirmBuyNow(attributes)
    }

    /**
     * The decline is sent first, so it goes out even when logging is skipped for lack of item or
     * ids. The log variant depends on whether the current user is the seller.
     */
    private fun declineOffer(attributes: ChatOfferAttributes) {
        chatActions.declineOffer(attributes.id)
        val item = this.item ?: return
        val buyerId = chatStore.chatItem.value?.buyer?.id ?: return
        val sellerId = chatStore.chatItem.value?.seller?.id ?: return

        if (userRepository.getUser()!!.id == sellerId) {
            chatActions.logOfferDeclinedBySeller(item, attributes.price, buyerId)
        } else {
            chatActions.logOfferDeclinedByBuyer(item, attributes.price, buyerId)
        }
    }

    /**
     * The counter offer is sent before the logging guards, so a missing item or buyer id only
     * skips the log.
     */
    private fun submitCounterOffer(offerId: String, amount: Int) {
        chatActions.counterOffer(offerId, amount)
        val item = this.item ?: return
        val buyerId = chatStore.chatItem.value?.buyer?.id ?: return
        chatActions.logCounterOffer(item, amount, buyerId)
    }

    private fun setMakeOfferPrice(price: Int) {
        chatActions.makeOffer(price)
    }

    private fun onOfferBuyNowClicked(attributes: ChatOfferAttributes) {
        chatActions.requestBuyNow(attributes)
    }

    /**
     * The request always goes out, but the accept click is logged only when the current user is
     * the seller and the item and buyer id are known.
     */
    private fun onAcceptOfferClicked(attributes: ChatOfferAttributes) {
        chatActions.requestAcceptOffer(attributes)
        val sellerId = chatStore.chatItem.value?.seller?.id ?: return
        if (userRepository.getUser()!!.id == sellerId) {
            val item = this.item ?: return
            val buyerId = chatStore.chatItem.value?.buyer?.id ?: return
            chatActions.logOfferAcceptClicked(item, attributes.price, buyerId)
        }
    }

    private fun onOfferCounterClicked(attributes: ChatOfferAttributes) {
        chatActions.requestCounterOffer(attributes)
    }

    private fun onOfferDeclineClicked(attributes: ChatOfferAttributes) {
        chatActions.requestDeclineOffer(attributes)
    }

    /**
     * Accepting an offer-to-likers offer is logged with the item's id, seller and offer price,
     * then accepted; nothing happens before the item is loaded.
     */
    private fun onOfferToLikersBuyerAcceptClicked(attributes: ChatOfferAttributes) {
        val item = this.item ?: return
        chatActions.logOfferToLikersAcceptClicked(item.id, item.sellerId, attributes.price)
        chatActions.acceptOfferToLikers(attributes)
    }

    /**
     * The image and message taps on an offer-to-likers row both log and then open the item page.
     */
    private fun onOfferToLikersBuyerImageClicked(attributes: ChatOfferAttributes) {
        val item = this.item ?: return
        chatActions.logOfferToLikersImageClicked(item.id, item.sellerId, attributes.price)
        chatActions.openItem()
    }

    private fun onOfferToLikersBuyerMessageClicked(attributes: ChatOfferAttributes) {
        val item = this.item ?: return
        chatActions.logOfferToLikersMessageClicked(item.id, item.sellerId, attributes.price)
        chatActions.openItem()
    }

    /**
     * This builds the same offer-purchase intent as showBuyNowDialog, but reads the item and
     * detail through the cached-lookup properties.
     */
    private fun openCheckout(attributes: ChatOfferAttributes) {
        val item = this.item ?: return
        val itemDetail = this.itemDetail ?: return

        startActivity(CheckoutActivity.createOfferPurchaseIntent(context, item, itemDetail, attributes.price / 100, attributes.id, itemDetail.shippingClass.id))
    }

    private fun onNeedHelpClicked() {
        chatActions.openNeedHelp()
    }

    private fun onLearnMoreClicked(budget: Int?, category: Int?) {
        chatActions.openLearnMore(budget, category)
    }

    /**
     * Quick answers are disabled before the message is sent, which greys the bubbles through the
     * isQuickAnswersEnabled subscription. Nothing is sent until fees, item detail and item are all
     * loaded.
     */
    private fun onQuickAnswerClicked(text: String) {
        val salesFees = this.salesFees ?: return
        val itemDetail = this.itemDetail ?: return
        val item = this.item ?: return
        chatActions.setQuickAnswersEnabled(false)
        chatActions.sendMessage(text, salesFees, itemDetail, item, false)
        chatActions.logQuickAnswerSent(item)
    }

    private fun onVerifyNowClicked() {
        chatActions.verifyNow()
    }

    private fun openPaymentVerification() {
        val context = context ?: return
        startActivity(PaymentVerificationStatusActivity.createIntent(context))
    }

    /**
     * The page opens only while the fragment is attached to an activity.
     */
    private fun openWebPage(url: String, params: HashMap<String, String>) {
        val activity = activity ?: return
        startActivity(WebActivity.createParamsIntent(activity, url, params))
    }

    /**
     * The store answers on openCheckOrderStatus, which leads to openOrderStatus; this requires a
     * logged-in user.
     */
    private fun onCheckOrderStatusClicked() {
        chatActions.checkOrderStatus(itemId, userRepository.getUser()!!.id)
    }

    /**
     * The order status screen is a React screen named "OrderStatus", which gets the item and user
     * ids.
     */
    private fun openOrderStatus(itemId: String, userId: String) {
        val context = context ?: return

        val bundle = Bundle().apply {
            putString("item_id", itemId)
            putString("user_id", userId)
        }
        startActivity(ReactActivity.createIntent(context, "OrderStatus", bundle))
    }

    /**
     * Confirming blocks or unblocks the opponent from getOpponentId, depending on the flag. Cancel
     * does nothing.
     */
    private fun showBlockUserDialog(block: Boolean) {
        val activity = activity ?: return
        val message = if (block) R.string.block_user_message else R.string.unblock_user_message
        AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.button_ok, { _, _ ->
                    chatStore.chatItem.value?.let {
                        getOpponentId(it)?.let { guestId ->
                            if (block) {
                                chatActions.blockUser(guestId)
                            } else {
                                chatActions.unblockUser(guestId)
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.button_cancel, { _, _ -> })
                .show()
    }

    /**
     * Sellers see the seller tips and everyone else sees the guest tips; the positive button opens
     * the market guidelines.
     */
    private fun showTipsDialog() {
        val context = context ?: return
        val chat = chatStore.chatItem.value ?: return
        val sellerId = chat.seller.id
        val message = if (sellerId == userRepository.getUser()!!.id) R.string.seller_tips else R.string.guest_tips
        AlertDialog.Builder(context)
                .setTitle(R.string.chat_tips_title)
                .setMessage(message)
                .setPositiveButton(R.string.market_guidelines, { _, _ -> chatActions.openMarketGuidelines() })
                .setNegativeButton(R.string.got_it, null)
                .show()

    }

    /**
     * The guestId argument wins if it is not the current user. Otherwise the buyer is used unless
     * it is the current user or its id is "0", and failing that the seller. For example, with
     * current user "u1", guestId "u1", buyer "u2" and seller "u1", the result is "u2".
     */
    private fun getOpponentId(chat: ChatMessageItem): String? {
        return when {
            guestId != userRepository.getUser()!!.id -> guestId
            chat.buyer.id != userRepository.getUser()!!.id && chat.buyer.id != "0" -> chat.buyer.id
            else -> chat.seller.id
        }
    }

    /**
     * This is true for someone who is neither the seller nor the buyer of the chat, such as a
     * viewer with access to another user's chat.
     */
    private fun isNotParticipant(currentUser: User, chat: ChatMessageItem) =
            currentUser.id != chat.seller.id && currentUser.id != chat.buyer.id

    /**
     * These getters read the store's current values on every access without caching, and return
     * null until chat data with the item has loaded.
     */
    private val salesFees: List<SalesFee>?
        get() = chatStore.salesFees.value

    private val itemDetail: ItemDetail?
        get() = chatStore.chatData.value?.response?.dataSet?.itemDetails?.get(itemId)

    private val item: Item?
        get() = chatStore.chatData.value?.response?.dataSet?.items?.get(itemId)

    /**
     * When there is no response yet, the chat counts as not closed.
     */
    private val isItemClosed: Boolean
        get() = chatStore.chatData.value?.response?.isClosed ?: false

    private val quickAnswers: List<QuickAnswer>?
        get() = chatStore.quickAnswers.value

    /**
     * The cast expects the layout to give recyclerView a LinearLayoutManager; any other manager
     * throws ClassCastException.
     */
    private val layoutManager: LinearLayoutManager
        get() = recyclerView.layoutManager as LinearLayoutManager

    private val chatActions: ChatActions
        get() = chatFluxProvider.actions() as ChatActions

    private val chatStore: ChatStore
        get() = chatFluxProvider.store() as ChatStore

    /**
     * When the item is known, the back press is logged. The function returns false on both paths.
     */
    private fun handleOnBackPressed(): Boolean {
        item?.let {
            chatActions.logBackPressed(it)
            return false
        }
        return false
    }

    /**
     * These keys link newInstance to the lazy argument properties; renaming one side alone makes
     * that value read back as null.
     */
    companion object {
        private const val KEY_GUEST_ID = "GUEST_ID"
        private const val KEY_ITEM_ID = "ITEM_ID"
        private const val KEY_SEARCH_ID = "SEARCH_ID"
        private const val KEY_SEARCH_TYPE = "SEARCH_TYPE"
        private const val KEY_SEARCH_CRITERIA = "SEARCH_CRITERIA"
        private const val KEY_TYPE = "TYPE"
        private const val KEY_PLACEHELD_MESSAGE = "placeheld_message"

        /**
         * Null values are stored as they are, and the lazy properties read them back as null.
         */
        fun newInstance(
                guestId: String,
                itemId: String,
                searchId: String?,
                searchType: TrackRequest.SearchType?,
                searchCriteria: SearchCriteria?,
                type: ChatType?,
                placeheldMessage: String?
        ): ChatFragment {
            return ChatFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_GUEST_ID, guestId)
                    putString(KEY_ITEM_ID, itemId)
                    putString(KEY_SEARCH_ID, searchId)
                    putSerializable(KEY_SEARCH_TYPE, searchType)
                    putSerializable(KEY_SEARCH_CRITERIA, searchCriteria)
                    putSerializable(KEY_TYPE, type)
                    putString(KEY_PLACEHELD_MESSAGE, placeheldMessage)
                }
            }
        }
    }
}
