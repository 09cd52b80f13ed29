package com.lordemex.ramen.util

import android.app.Activity
import io.reactivex.CompletableTransformer

/** Shows an error to the user: the backend's own message for an API error, else the error's. */
object ErrorUtils {
    @JvmStatic
    fun showError(activity: Activity, error: Throwable) {
        ActivityDialogs.showError(activity, error)
    }

    /** A stream's error is shown on the activity, and the stream completes. */
    @JvmStatic
    fun handleErrors(activity: Activity): CompletableTransformer = CompletableTransformer {
        it.doOnError { error -> activity.runOnUiThread { showError(activity, error) } }.onErrorComplete()
    }
}
