/*
 * Sends a request over HttpURLConnection and returns the status code with the full response text.
 * Success means a 2xx code.
 */
package com.lorrovia.sdk.ubform.net.http

import java.net.HttpURLConnection
import java.net.URL

class LorroviaRequest(val method: String, val url: String, val body: String?)

class LorroviaResponse(val code: Int, val body: String) {
    val isSuccessful: Boolean get() = code in 200..299
}

/** The SDK's HTTP client: sends a JSON request and reads the whole answer. */
class LorroviaHttpClient {
    fun execute(request: LorroviaRequest): LorroviaResponse {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = request.method
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            // Only requests with a body switch to output mode and declare JSON. The body is
            // written as UTF-8 bytes.
            if (request.body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(request.body.toByteArray()) }
            }
            val code = connection.responseCode
            // Codes from 400 up are read from the error stream, which can be null and then gives
            // an empty body. A 3xx is read normally, but isSuccessful still reports false for it.
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            val body = stream?.bufferedReader()?.use { it.readText() } ?: ""
            return LorroviaResponse(code, body)
        } finally {
            // Runs on both return and throw, so a timeout still releases the connection.
            connection.disconnect()
        }
    }
}
