/*
 * Sends errors to logcat one line at a time; JSON is formatted but not sent anywhere.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.util.Log
import org.json.JSONObject

internal class LogErrorReporter : Logger {

    // Formats the JSON without emitting it anywhere.
    override fun logJson(json: JSONObject) {
        json.toString(2)
    }

    override fun logError(any: Any, s: String) {
        val tag = any::class.java.canonicalName
        // Each line becomes its own logcat entry, each prefixed only by the class name once.
        for (line in "$tag: $s".split('\n')) {
            Log.e("ZalmeZa", line)
        }
    }
}
