package com.lordemex.ramen.sell.view

import timber.log.Timber

/** The photo preview's events; each is written to the log under the "track" tag, as Tracker does. */
object PhotoPreviewTracker {
    private fun track(event: String) = Timber.tag("track").i(event)

    @JvmStatic fun trackUsePhoto() = track("sell_photo_preview/use")
    @JvmStatic fun trackRetake() = track("sell_photo_preview/retake")
    @JvmStatic fun trackConfirm(exhibitToken: String?, itemId: String?) = track("sell_photo_preview/confirm exhibit_token=$exhibitToken item_id=$itemId")
}
