package com.lorrovia.sdk.ubform.logging

import android.util.Log

/** The SDK's log, written to logcat under the tag "Lorrovia". */
class Logger private constructor() {
    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    companion object {
        private const val TAG = "Lorrovia"
        val instance = Logger()
    }
}
