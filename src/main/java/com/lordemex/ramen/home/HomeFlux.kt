package com.lordemex.ramen.home

import com.lordemex.dashi.data.api.InboxApi
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.cart.CartRepository
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.Item.Status
import com.lordemex.ramen.data.api.proto.UpdateItemPriceDropRequest
import com.lordemex.ramen.data.api.proto.UpdateItemStatusRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.flux.StoreValue
import com.lordemex.ramen.view.CartReminderContent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import login.LoginStateSource

/**
 * HomeActivity's flux: the [store] it observes and the [actionCreator] it calls. Made per screen by
 * HomeModule; [dispose] ends the work the actions started.
 */
class HomeFlux(loginStateSource: LoginStateSource, inboxApi: InboxApi, cartRepository: CartRepository, itemApi: ItemApi) {
    val store = HomeStore()
    val actionCreator = HomeActionCreator(store, loginStateSource, inboxApi, cartRepository, itemApi)
    val actions: HomeActions get() = actionCreator

    fun dispose() = actionCreator.disposables.dispose()
}

/** What HomeActivity shows: the current screen, the toolbar's state, badges and one-off events. */
class HomeStore : SellerReminderStore() {
    val homeMetaContent = StoreValue.state<HomeMetaContent>()
    val signUpRequired = StoreValue.state<Boolean>()
    val ppjEnabled = StoreValue.state(false)
    val toolbarVisible = StoreValue.state(true)
    val appBarScrollable = StoreValue.state(false)
    val loading = StoreValue.state(false)
    val cartCount = StoreValue.state(0)
    val inviteFriendVisible = StoreValue.state(false)
    val goalIconVisible = StoreValue.state(false)
    val tryListingVisible = StoreValue.state(false)
    val tryListingText = StoreValue.state<Int>()
    val inAppNotification = StoreValue.state<InAppNotification>()
    val profileHeader = StoreValue.state<ProfileHeaderInfo>()
    val reminder = StoreValue.event<CartReminderContent>()
    val priceDropNudge = StoreValue.event<Int>()
    val error = StoreValue.event<Throwable>()
}

class HomeActionCreator internal constructor(
    private val store: HomeStore,
    private val loginStateSource: LoginStateSource,
    private val inboxApi: InboxApi,
    private val cartRepository: CartRepository,
    private val itemApi: ItemApi
) : HomeActions {
    /** Set once the cart has been opened: its reminder then shows no more in this Home. */
    private var cartOpened = false

    internal val disposables = CompositeDisposable()

    /**
     * Keeps the profile header on the signed-in user, and the sign-in state current: a sign-in or
     * sign-out while Home is open is checked again.
     */
    fun start() {
        disposables.add(loginStateSource.observeUser().subscribe { user ->
            store.profileHeader.set(ProfileHeaderInfo(user.orElse(User()), store.inAppNotification.value?.hasProfileBadge == true))
            if (store.signUpRequired.value != null) checkSignInState()
        })
    }

    fun changeContent(content: HomeMetaContent) = store.homeMetaContent.set(content)

    /** Sign-up is required while no user is signed in. */
    fun checkSignInState() = store.signUpRequired.set(loginStateSource.getUser() == null)

    fun setToolbarVisible(visible: Boolean) = store.toolbarVisible.set(visible)

    fun setAppBarScrollable(scrollable: Boolean) = store.appBarScrollable.set(scrollable)

    /** The try-listing button shows on the buy side only. */
    fun syncWithViewId(viewId: HomeViewId, isPPJ: Boolean) =
        store.tryListingVisible.set(!isPPJ && viewId in setOf(HomeViewId.BUY_HOME, HomeViewId.HOME))

    fun showPriceDropNudge(price: Int, itemId: String) = store.priceDropNudge.set(price)

    /** The unread counts from the backend; a failure leaves the badges as they are. */
    fun fetchInAppNotification() {
        disposables.add(inboxApi.getUnread(0).subscribeOn(Schedulers.io())
            .subscribe({ store.inAppNotification.set(store.inAppNotification.value ?: InAppNotification()) }, { }))
    }

    /** The toolbar's cart count: the items in the backend's cart. */
    fun fetchCart() {
        disposables.add(cartRepository.open().subscribeOn(Schedulers.io())
            .subscribe({ store.cartCount.set(it.itemIds.size) }, store.error::set))
    }

    /** A reminder of the items waiting in the cart, with the first one's photo, until the cart is opened. */
    fun fetchReminder() {
        disposables.add(cartRepository.open().subscribeOn(Schedulers.io()).subscribe({ cart ->
            if (!cartOpened && cart.itemIds.isNotEmpty()) {
                val photo = cart.dataSet.items[cart.itemIds.first()]?.photoUrl.orEmpty()
                store.reminder.set(CartReminderContent.CartCountReminder(photo, cart.itemIds.size))
            }
        }, { }))
    }

    fun onCartOpened() {
        cartOpened = true
        fetchCart()
    }

    /**
     * No API of the app tells the goal status or whether inviting friends is open, so the goal and
     * invite icons stay as the store has them (hidden).
     */
    fun fetchGoalStatus() = Unit

    fun fetchInviteAvailability() = Unit

    /** The sell home has its own listing button: the try-listing button goes. */
    fun onSellTabSelected() = store.tryListingVisible.set(false)

    /** The try-listing button leads to the sell home, where listing starts. */
    fun onTryListingClicked() = changeContent(HomeMetaContent(HomeViewId.SELL_HOME))

    /**
     * The unread counts carry no modal and nothing in the app shows one, and the sign-up and
     * deferred-link steps need no record beyond the sign-in state that [start] follows.
     */
    fun handleInAppModal(modal: String?) = Unit

    fun clearInAppModal() = Unit

    fun onSignUpStarted() = Unit

    fun onDeferredDeepLinkHandled(deferredDeepLink: Any) = Unit

    override fun deactivateItem(item: Item) = reminderStep(item, store.itemDeactivated,
        itemApi.updateStatus(item.id, UpdateItemStatusRequest.Builder().status(Status.STOP).build()))

    override fun touchItem(item: Item) = reminderStep(item, store.itemTouched, itemApi.touchItem(item.id))

    override fun promoteItem(item: Item) = reminderStep(item, store.itemPromoted, itemApi.getItemPriceDrop(item.id, "")
        .flatMapCompletable { itemApi.postItemPriceDrop(item.id, UpdateItemPriceDropRequest.Builder().droppedPrice(it.droppedPrice).build()) })

    private fun reminderStep(item: Item, done: StoreValue<Item>, step: io.reactivex.Completable) {
        disposables.add(step.subscribeOn(Schedulers.io()).subscribe({ done.set(item) }, store.showError::set))
    }

    /** No API of the app records a reminder's view-all or close: the reminder's sheet closes itself. */
    override fun promoteReminderViewAll() = Unit

    override fun oldListingReminderClosed() = Unit

    override fun promoteReminderClosed() = Unit

    override fun openSearch(request: SearchRequest) = changeContent(HomeMetaContent(HomeViewId.SEARCH_HOME,
        android.os.Bundle().apply { putString(com.lordemex.ramen.search.SearchArgs.SEARCH_TYPE, request.entryPoint.name) }))
}
