package com.zalmeza.android.fpjs_pro_internal

import org.json.JSONObject

/** Where the SDK reports what it sends and the errors it meets. */
internal interface Logger {
    fun logJson(json: JSONObject)

    fun logError(any: Any, s: String)
}
