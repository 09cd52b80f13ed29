package com.zalmeza.android.fpjs_pro_internal

import org.json.JSONObject

/** What every request carries besides its signals: the client's API key. */
internal class ApiConfig(private val apiKey: String) {
    fun addMetadata(json: JSONObject) {
        json.put("apiKey", apiKey)
    }
}
