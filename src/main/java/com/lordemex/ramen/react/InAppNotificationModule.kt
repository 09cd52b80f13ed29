package com.lordemex.ramen.react

import io.reactivex.schedulers.Schedulers
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import eh.InAppNotificationService
import io.reactivex.rxkotlin.subscribeBy
import yc.ErrorLogger

private const val TAG = "InAppNotificationModule"

/**
 * A module that provides in-app notifications for react native
 */
class InAppNotificationModule(
    reactApplicationContext: ReactApplicationContext,
    private val inAppNotificationService: InAppNotificationService
) : ReactContextBaseJavaModule(reactApplicationContext) {
    override fun getName() = TAG

    /**
     * Gets item price drop status
     */
    @ReactMethod
    fun getPriceDropOfLikedItem(promise: Promise) {
        // The request is subscribed on the IO scheduler.
        val priceDropItems = inAppNotificationService.getPriceDropItems().subscribeOn(Schedulers.io())

        // Errors are logged and reject the promise; on success it is resolved with the counts.
        priceDropItems.subscribeBy(
            onError = {
                ErrorLogger.log(it)
                promise.reject(it)
            }, onSuccess = { promise.resolve(it.counts) }
        )
    }

    /**
     * This takes no promise or callback, so JS gets no result or error back from it.
     */
    @ReactMethod
    fun seenPriceDrops() {
        inAppNotificationService.markPriceDropsSeen()
            .subscribeOn(Schedulers.io())
            .doOnError(ErrorLogger::log)
            .subscribeBy(onError = {})
    }
}
