package com.zalmeza.android.fpjs_pro_internal

/** Hooks the signal wrappers run on each failure; they count the calls. */
object SignalHooks {
    var failures = 0
        private set

    fun onFailure() {
        failures++
    }
}
