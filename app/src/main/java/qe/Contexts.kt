package qe

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity this context is or wraps; null when it wraps none. */
fun Context.requireActivity(): Activity? =
    generateSequence(this) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()
