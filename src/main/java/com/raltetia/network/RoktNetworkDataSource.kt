/*
 * Only getExperience checks the server's answer and maps it to a model. The other calls return
 * what the API gives back unchanged.
 */
package com.raltetia.network

import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.api.RoktApi
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest
import com.raltetia.network.model.toExperienceModel
import retrofit2.HttpException

/** Calls the placement server through [RoktApi] and turns its answers into the library's models. */
internal class RoktNetworkDataSource(private val api: RoktApi) {

    suspend fun init(): NetworkInitResponse = api.init()

    /** A non-2xx answer, or one without a body, throws HttpException. */
    suspend fun getExperience(pageIdentifier: String, sessionId: String?, request: LayoutRequest): ExperienceModel {
        // A null session id is sent as an empty string.
        val response = api.experience(pageIdentifier, sessionId.orEmpty(), request)
        val body = response.body()
        // isSuccessful means a 2xx code. A 2xx answer without a body throws the same
        // HttpException, so callers handle both cases alike.
        if (!response.isSuccessful || body == null) throw HttpException(response)
        return body.toExperienceModel()
    }

    suspend fun postEvents(sessionId: String, events: List<NetworkEventRequest>) = api.postEvents(sessionId, events)

    /**
     * Null session, page and page instance ids become empty strings, while selectionId is passed
     * through as is, and it may be null.
     */
    suspend fun postTimings(
        request: TimingsRequest,
        sessionId: String?,
        pageId: String?,
        pageInstanceGuid: String?,
        selectionId: String?
    ) = api.postTimings(sessionId.orEmpty(), pageId.orEmpty(), pageInstanceGuid.orEmpty(), selectionId, request)
}
