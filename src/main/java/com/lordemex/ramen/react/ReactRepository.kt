package com.lordemex.ramen.react

import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.util.Pair
import com.facebook.react.ReactInstanceManager
import com.facebook.react.common.LifecycleState
import com.facebook.react.shell.MainReactPackage
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.TokenApi
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.event.ChatMessageDelivery
import com.lordemex.ramen.service.react.EventHooks
import com.lordemex.ramen.service.react.ReactEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import login.LoginStateSource

/**
 * What ReactFragment needs around its scene: the events JavaScript sends (EventHooks), the app's
 * requests to the scene's host (home after the account is deleted, the store-review prompt, chat
 * deliveries), a ReactInstanceManager with the app's modules, and the item a checkout from a scene
 * needs.
 */
class ReactRepository(
    private val application: Application,
    private val eventHooks: EventHooks,
    private val appReactPackage: AppReactPackage,
    private val preferences: SharedPreferences,
    private val itemApi: ItemApi,
    private val loginStateSource: LoginStateSource,
    private val tokenApi: TokenApi,
    private val authStore: AuthStore
) {
    private val navigateHome = PublishSubject.create<Boolean>()
    private val activityRequests = PublishSubject.create<String>()
    private val chatMessages = PublishSubject.create<ChatMessageDelivery>()

    fun reactEvents(): Observable<ReactEvent> = eventHooks.subject()

    /** Emits whether a user is still signed in when the scene's host should go back home. */
    fun navigateHomeEvents(): Observable<Boolean> = navigateHome

    /** The store page to rate the app on, each time a scene asks for the review prompt. */
    fun activityRequests(): Observable<String> = activityRequests

    fun chatMessageEvents(): Observable<ChatMessageDelivery> = chatMessages

    fun deliverChatMessage(delivery: ChatMessageDelivery) = chatMessages.onNext(delivery)

    /** The prompt is asked for until the user has answered it once. */
    fun showReview(): Completable = Completable.fromAction {
        if (!preferences.getBoolean(REVIEW_HANDLED, false)) {
            activityRequests.onNext(STORE_URL + application.packageName)
        }
    }

    fun saveReviewDialogHandled(handled: Boolean): Completable = Completable.fromAction {
        preferences.edit().putBoolean(REVIEW_HANDLED, handled).apply()
    }

    /**
     * The scene has deleted the account on the server: its session ends here, the app goes on with a
     * new device session (as a launch without one gets), saved as the guest's, and the host goes home.
     */
    fun deleteAccount(): Completable = tokenApi.createToken().doOnSuccess {
        authStore.save(it.uuid)
        authStore.save(it.token)
        loginStateSource.setUser(null)
        navigateHome.onNext(false)
    }.ignoreElement()

    /** The API error code a scene names for an ID check, or null for a name no code has. */
    fun idVerificationCode(type: String?): Error.Code? =
        type?.let { Error.Code.fromName(it) }?.takeIf { it != Error.Code.UNKNOWN }

    /** The scene's instance with the app's modules, and its launch props (the fragment's arguments). */
    fun loadInstance(scene: String?, arguments: Bundle?): Single<Pair<ReactInstanceManager, Bundle>> = Single.fromCallable {
        val manager = ReactInstanceManager.builder()
            .setApplication(application)
            .setBundleAssetName("index.android.bundle")
            .setJSMainModulePath("index")
            .addPackage(MainReactPackage())
            .addPackage(appReactPackage)
            .setUseDeveloperSupport(false)
            .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
            .build()
        Pair(manager, Bundle(arguments ?: Bundle()).apply { putString("scene", scene) })
    }

    /** The item and its details for a checkout started from a scene. */
    fun itemCheckout(itemId: String?): Single<Pair<Item, ItemDetail>> = itemApi.get(itemId).map { response ->
        Pair(
            response.dataSet.items[itemId] ?: throw NoSuchElementException("item $itemId"),
            response.dataSet.itemDetails[itemId] ?: ItemDetail()
        )
    }

    companion object {
        private const val REVIEW_HANDLED = "react_review_dialog_handled"
        private const val STORE_URL = "market://details?id="
    }
}
