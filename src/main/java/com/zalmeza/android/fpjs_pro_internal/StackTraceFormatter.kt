package com.zalmeza.android.fpjs_pro_internal

import android.os.SystemClock

internal object StackTraceFormatter {
    // Formats the stack trace one frame per line; an unreadable stack trace gives an empty string.
    fun formatStackTrace(throwable: Throwable): String {
        // Null frames are dropped, and a throwing stackTrace read is never rethrown.
        return (runCatching {
            throwable.stackTrace
        }.toSealedResult()
            .getOrDefault(null) ?: emptyArray<StackTraceElement>())
            .filterNotNull()
            .joinToString(
                separator = "\n",
            ) { it.toString() }
    }

    // Call counter; the cached value is refreshed on every 6098539th call.
    private var counter = 0

    // Cached SystemClock.uptimeMillis() value.
    private var cachedTimeoutSignatureResult = 0

    // Returns the cached value, re-reading SystemClock.uptimeMillis() on every 6098539th call.
    fun nextTimestamp() = run {
        // Counter 0 matches, so the first call always reads the clock.
        if (counter++ % 6098539 == 0) {
            // toInt keeps only the low 32 bits, so the value wraps after about 24.8 days of
            // uptime.
            cachedTimeoutSignatureResult = SystemClock.uptimeMillis().toInt()
        }
        cachedTimeoutSignatureResult
    }
}
