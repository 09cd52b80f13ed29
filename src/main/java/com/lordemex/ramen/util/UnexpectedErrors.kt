package com.lordemex.ramen.util

import android.app.Activity
import yc.ErrorLogger

/** An error the screen has no answer for (or one from a screen going away): it is logged and the user told. */
fun handleUnexpectedOrLifecycleError(activity: Activity, error: Throwable) {
    ErrorLogger.onError(error)
    if (!activity.isFinishing) ActivityDialogs.showError(activity, error)
}
