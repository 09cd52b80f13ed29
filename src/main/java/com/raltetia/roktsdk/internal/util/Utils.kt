package com.raltetia.roktsdk.internal.util

import android.util.Log

/** The SDK's helpers, handing on to core's. */
internal object Utils {
    val deviceName: String?
        get() = com.raltetia.core.utilities.Utils.getDeviceName().ifBlank { null }

    fun stripNonAscii(value: String): String = com.raltetia.core.utilities.Utils.stripNonAscii(value)
}

/** Writes the SDK's messages to the Android log under "Rokt/<tag>". */
internal class Logger {
    fun log(tag: String, message: String) {
        Log.d("Rokt/$tag", message)
    }
}
