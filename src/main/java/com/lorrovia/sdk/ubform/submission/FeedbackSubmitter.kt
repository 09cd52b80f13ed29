/*
 * Posts one feedback payload built by the request builder and records the outcome in telemetry.
 */
package com.lorrovia.sdk.ubform.submission

import com.lorrovia.sdk.ubform.database.FeedbackPayload
import com.lorrovia.sdk.ubform.net.RequestBuilderInterface
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpClient
import com.lorrovia.sdk.ubform.net.http.LorroviaResponse
import com.lorrovia.sdk.ubform.telemetry.TelemetryClient
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Sends one feedback payload; the flow emits the answer, or fails when the service does not accept it. */
class FeedbackSubmitter(
    private val httpClient: LorroviaHttpClient,
    private val requestBuilder: RequestBuilderInterface,
    private val telemetryClient: TelemetryClient,
) {
    /**
     * The flow is cold: nothing is sent until it is collected, and each collection sends again, so
     * a retry operator resends. The blocking call runs in the collector's context.
     */
    fun submit(payload: FeedbackPayload): Flow<LorroviaResponse> = flow {
        val response = httpClient.execute(requestBuilder.feedbackRequest(payload))
        // A non-2xx answer is counted and thrown, so collectors see an exception. An exception
        // from execute itself skips telemetry.
        if (!response.isSuccessful) {
            telemetryClient.record("submit_failed")
            throw IOException("Feedback ${payload.id} not accepted: HTTP ${response.code}")
        }
        telemetryClient.record("submit_succeeded")
        emit(response)
    }
}
