package com.lordemex.ramen.instantpayout

import timber.log.Timber

/** The payout method screen's tracking events, logged like the Tracker's own under the "track" tag. */
object InstantPayTracker {
    fun trackSelectMethodScreen() = Timber.tag("track").i("instant_pay/select_method/view")
}
