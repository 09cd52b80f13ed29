package com.lordemex.ramen.home

import com.lordemex.dashi.data.api.InboxApi
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.flux.StoreValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import login.LoginStateSource

/**
 * HomeActivity's flux: the [store] it observes and the [actionCreator] it calls. Made per screen by
 * HomeModule; [dispose] ends the work the actions started.
 */
class HomeFlux(loginStateSource: LoginStateSource, inboxApi: InboxApi) {
    val store = HomeStore()
    val actionCreator = HomeActionCreator(store, loginStateSource, inboxApi)

    fun dispose() = actionCreator.disposables.dispose()
}

/** What HomeActivity shows: the current screen, the toolbar's state, badges and one-off events. */
class HomeStore {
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
    val priceDropNudge = StoreValue.event<Int>()
    val error = StoreValue.event<Throwable>()
}

class HomeActionCreator internal constructor(
    private val store: HomeStore,
    private val loginStateSource: LoginStateSource,
    private val inboxApi: InboxApi
) {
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
}
