/*
 * Keeps one ProgressDialog per activity. showLoading shows it; hideLoading dismisses it, and so do
 * lifecycle callbacks when that activity is destroyed.
 */
package com.lordemex.ramen.view

import android.app.Activity
import android.app.Application
import android.app.ProgressDialog
import android.os.Bundle
import com.lordemex.ramen.R
import java.util.WeakHashMap

/** The loading dialog a screen shows while it waits for the backend: one at a time per screen. */
object ActivityUtils {
    /**
     * Weak keys: an activity held in the map can still be garbage collected.
     */
    private val dialogs = WeakHashMap<Activity, ProgressDialog>()
    private var registered = false

    private val cleanup = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(activity: Activity) {
            dialogs.remove(activity)?.dismiss()
        }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    fun showLoading(cancelable: Boolean, activity: Activity, message: String = activity.getString(R.string.loading_process)) {
        // A dialog that is still showing is kept, with its message; one that was dismissed
        // elsewhere is replaced.
        if (dialogs[activity]?.isShowing == true) return
        // Registered once, on the first call, with the application of whichever activity comes
        // first.
        if (!registered) {
            activity.application.registerActivityLifecycleCallbacks(cleanup)
            registered = true
        }
        dialogs[activity] = ProgressDialog(activity).apply {
            setMessage(message)
            setCancelable(cancelable)
            show()
        }
    }

    /**
     * Nothing happens for an activity without a dialog.
     */
    fun hideLoading(activity: Activity) {
        dialogs.remove(activity)?.dismiss()
    }
}
