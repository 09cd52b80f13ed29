package com.lordemex.ramen.analytics

import android.app.Activity
import timber.log.Timber

/**
 * The app's launch event. The analytics service is not rebuilt: the event is written to the log
 * under the "track" tag (as service.tracking.Tracker does), with the link the app was opened with.
 */
object ActivityEventLogger {
    @JvmStatic
    fun logActivityLaunch(activity: Activity) = Timber.tag("track").i("launch ${activity.intent?.data ?: ""}")

    /** A screen's first creation, by its name. */
    @JvmStatic
    fun logCreate(activity: Activity) = Timber.tag("track").i("create ${activity.javaClass.simpleName}")
}
