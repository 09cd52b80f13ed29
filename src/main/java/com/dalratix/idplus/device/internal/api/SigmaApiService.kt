/*
 * Declares the risk server's endpoints as Retrofit calls. Each returns a Call that the caller
 * executes itself, and the bodies go through the Gson converter that ApiProvider adds. The paths
 * have no leading slash, so they resolve under the base address.
 */
package com.dalratix.idplus.device.internal.api

import com.dalratix.idplus.device.internal.input.EventBatch
import com.dalratix.idplus.device.internal.sigmaDeviceV2.model.CreateCustomerSession
import com.dalratix.idplus.device.internal.sigmaDeviceV2.model.CreateSessionWindowRequest
import com.dalratix.idplus.device.internal.sigmaDeviceV2.model.CreateSessionWindowResponse
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.CompleteSNARequestBody
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.SNARequestResult
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.StartSNARequestBody
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.StartSNAResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The risk server's API. A window is opened with the hashed SDK key; the rest carry a session or window token. */
interface SigmaApiService {
    /**
     * The parameter goes into the X-Sdk-Key header, whatever its name says.
     */
    @POST("v1/session/window")
    fun createSessionWindow(@Header("X-Sdk-Key") sessionToken: String, @Body request: CreateSessionWindowRequest): Call<CreateSessionWindowResponse>

    @POST("v1/session/customer")
    fun createCustomerSession(@Header("Authorization") sessionToken: String, @Body session: CreateCustomerSession): Call<ResponseBody>

    /**
     * BehaviorManager passes the window's session id both here and inside the batch. A 401 answer
     * from this endpoint is how it learns the window has expired.
     */
    @POST("v1/events")
    fun sendEvents(@Header("Authorization") sessionId: String, @Body batch: EventBatch): Call<ResponseBody>

    /**
     * The token goes in Authorization and the session id in its own X-Session-Id header.
     */
    @POST("v1/sna/start")
    fun startSNA(@Header("Authorization") token: String, @Header("X-Session-Id") sessionId: String, @Body body: StartSNARequestBody): Call<StartSNAResponse>

    /**
     * The request id fills the {id} segment of the path, and Retrofit URL-encodes it there.
     */
    @POST("v1/sna/{id}/complete")
    fun completeSNA(@Header("Authorization") token: String, @Path("id") snaRequestId: String, @Body body: CompleteSNARequestBody): Call<SNARequestResult>
}
