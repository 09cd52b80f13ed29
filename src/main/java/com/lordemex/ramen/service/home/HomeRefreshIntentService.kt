package com.lordemex.ramen.service.home

import android.app.IntentService
import android.content.Intent

import com.lordemex.ramen.home.HomeModel

import io.reactivex.schedulers.Schedulers

import io.reactivex.disposables.Disposable

import org.koin.android.ext.android.inject

/**
 * An [IntentService] subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
class HomeRefreshIntentService(
    name: String = "HOME"
) : IntentService(name) {

    private val homeModel: HomeModel by inject()

    /**
     * Holds only the subscription from the latest intent, since each handled intent overwrites it.
     */
    private var subscription: Disposable? = null

    override fun onDestroy() {
        super.onDestroy()
        // Null until an intent is handled, in which case the safe call skips disposal.
        subscription?.dispose()
    }

    override fun onHandleIntent(intent: Intent?) {
        val model = homeModel
        // Refresh every home tab emitted by the model
        model.observeTabs()
            .flatMapCompletable { tab ->
                model.refreshTab(tab)
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { subscription = it }
            .blockingAwait()
    }

    companion object
}
