package com.lordemex.ramen.sell.viewmodel

import io.reactivex.Completable
import timber.log.Timber

/** The completion screen's taps, logged for tracking. */
class SellCompleteViewModel {
    fun trackSellComplete(): Completable = track("sell_other")

    fun trackSellCompShare(): Completable = track("share")

    private fun track(event: String) = Completable.fromAction { Timber.tag("sell_complete").i(event) }
}
