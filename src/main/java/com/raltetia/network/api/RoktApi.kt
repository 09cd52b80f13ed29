/*
 * Declares Retrofit HTTP endpoints as suspend functions that fetch experiences and init data, post
 * events, diagnostics and timings, download a font and probe an icons URL. Relative paths resolve
 * against the Retrofit base URL, and session and page values travel as headers named by the
 * companion constants.
 */
package com.raltetia.network.api

import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

internal interface RoktApi {
    /**
     * Wrapping in Response returns non-2xx statuses instead of throwing, so the caller must check
     * isSuccessful.
     */
    @POST("v1/experiences")
    suspend fun experience(
        @Header(PAGE_IDENTIFIER_HEADER) pageIdentifier: String,
        @Header(SESSION_ID_HEADER) sessionId: String,
        @Body layoutRequest: LayoutRequest
    ): Response<NetworkExperienceResponse>

    /**
     * Returns the parsed body directly, so a non-2xx status is thrown as an HttpException.
     */
    @GET("v1/init")
    suspend fun init(): NetworkInitResponse

    @POST("v2/events")
    suspend fun postEvents(
        @Header(SESSION_ID_HEADER) sessionId: String,
        @Body eventRequests: List<NetworkEventRequest>
    )

    @POST("v1/diagnostics")
    suspend fun postDiagnostics(
        @Header(SESSION_ID_HEADER) sessionId: String,
        @Body diagnosticRequest: NetworkDiagnosticRequest
    )

    /**
     * With Streaming the body is not buffered, so the caller must read and close it.
     */
    @Streaming
    @GET
    suspend fun getCustomFont(@Url customFontUrl: String): ResponseBody

    @HEAD
    suspend fun getRoktIcons(@Url roktIconsUrl: String): Response<Void>

    /**
     * Adds a fixed integration header to the per-call ones, and a null selectionId leaves out the
     * trace header.
     */
    @Headers("rokt-integration-type: msdk")
    @POST("v1/timings")
    suspend fun postTimings(
        @Header(SESSION_ID_HEADER) sessionId: String,
        @Header(PAGE_ID_HEADER) pageId: String,
        @Header(PAGE_INSTANCE_GUID_HEADER) pageInstanceGuid: String,
        @Header(X_ROKT_TRACE_ID_HEADER) selectionId: String?,
        @Body timingsRequest: TimingsRequest
    )

    companion object {
        private const val PAGE_IDENTIFIER_HEADER = "rokt-page-identifier"
        private const val SESSION_ID_HEADER = "rokt-session-id"
        private const val PAGE_ID_HEADER = "rokt-page-id"
        private const val PAGE_INSTANCE_GUID_HEADER = "rokt-page-instance-guid"
        const val X_ROKT_TRACE_ID_HEADER = "x-rokt-trace-id"
    }
}
