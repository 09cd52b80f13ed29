/*
 * Turns a stored feedback payload into a POST to the feedback endpoint, wrapped with the app id
 * and package name given at construction.
 */
package com.lorrovia.sdk.ubform.net

import com.lorrovia.sdk.ubform.database.FeedbackPayload
import com.lorrovia.sdk.ubform.net.http.LorroviaRequest
import org.json.JSONObject

/** Builds the HTTP request that submits one feedback payload. */
interface RequestBuilderInterface {
    fun feedbackRequest(payload: FeedbackPayload): LorroviaRequest
}

class RequestBuilder(
    private val baseUrl: String,
    private val appId: String,
    private val packageName: String,
) : RequestBuilderInterface {
    override fun feedbackRequest(payload: FeedbackPayload): LorroviaRequest {
        // The stored body is parsed and nested as a JSON object, not sent as a string. A body that
        // is not a JSON object makes JSONObject throw here.
        val body = JSONObject()
            .put("id", payload.id)
            .put("appId", appId)
            .put("package", packageName)
            .put("feedback", JSONObject(payload.body))
        return LorroviaRequest("POST", "$baseUrl/v1/feedback", body.toString())
    }
}
