package com.lordemex.ramen.view

import android.app.Activity
import android.app.ProgressDialog
import com.lordemex.ramen.R
import java.util.WeakHashMap

/** The loading dialog a screen shows while it waits for the backend: one at a time per screen. */
object ActivityUtils {
    private val dialogs = WeakHashMap<Activity, ProgressDialog>()

    fun showLoading(cancelable: Boolean, activity: Activity, message: String = activity.getString(R.string.loading_process)) {
        if (dialogs[activity]?.isShowing == true) return
        dialogs[activity] = ProgressDialog(activity).apply {
            setMessage(message)
            setCancelable(cancelable)
            show()
        }
    }

    fun hideLoading(activity: Activity) {
        dialogs.remove(activity)?.dismiss()
    }
}
