package com.dalratix.idplus.device.internal.logger

import android.util.Log

/** Levels by ordinal: ERROR logs errors, INFO also info, DEBUG everything, NONE nothing. */
enum class LogLevel { ERROR, INFO, DEBUG, NONE }

object Logger {
    var logLevel = LogLevel.ERROR

    fun d(tag: String, message: String) {
        if (logLevel == LogLevel.DEBUG) Log.d(tag, message)
    }

    fun error(tag: String, message: String) {
        if (logLevel != LogLevel.NONE) Log.e(tag, message)
    }
}
