/*
 * Sends each survey-service call as a JSON POST to apiUrl plus a fixed path, with the environment
 * id in a header, and returns the reply parsed as JSON.
 */
package com.teldaro.internal

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/** The survey service's HTTP calls: JSON in, JSON out. */
internal class SurveyClient(private val apiUrl: String, private val environmentId: String) {
    /**
     * Posts an empty JSON object as the body.
     */
    fun registerVisitor(): JSONObject = post("/sdk/1/visitors", JSONObject())

    fun trackEvent(event: JSONObject): JSONObject = post("/sdk/1/events", event)

    fun sendResponse(response: JSONObject): JSONObject = post("/sdk/1/responses", response)

    /**
     * Only joins apiUrl and the path; no request is made here.
     */
    val replayUploadUrl: String get() = "$apiUrl/sdk/1/replays"

    private fun post(path: String, body: JSONObject): JSONObject {
        val connection = URL(apiUrl + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("X-Environment-Id", environmentId)
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            val code = connection.responseCode
            // Any status outside 200–299 throws with the path and code, so an error body is never
            // parsed.
            if (code !in 200..299) throw IllegalStateException("$path: HTTP $code")
            val text = connection.inputStream.bufferedReader().use { it.readText() }
            // A blank reply becomes an empty JSONObject instead of a parse error.
            return if (text.isBlank()) JSONObject() else JSONObject(text)
        } finally {
            connection.disconnect()
        }
    }
}
