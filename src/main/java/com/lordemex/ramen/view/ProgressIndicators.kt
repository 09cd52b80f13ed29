package com.lordemex.ramen.view

import android.app.Activity
import android.app.ProgressDialog
import com.lordemex.ramen.R
import java.lang.ref.WeakReference
import java.util.WeakHashMap

// A screen's content is set up once its work is done, and torn down behind a progress indicator while it runs.
private val indicators = WeakHashMap<Activity, WeakReference<ProgressDialog>>()

fun tearDownWithProgressIndicator(cancelable: Boolean, activity: Activity) {
    if (activity.isFinishing || indicators[activity]?.get()?.isShowing == true) return
    indicators[activity] = WeakReference(ProgressDialog(activity).apply {
        setMessage(activity.getString(R.string.loading_process))
        setCancelable(cancelable)
        show()
    })
}

fun setupWithProgressIndicator(activity: Activity) {
    indicators.remove(activity)?.get()?.dismiss()
}
