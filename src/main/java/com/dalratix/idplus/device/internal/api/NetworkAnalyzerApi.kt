package com.dalratix.idplus.device.internal.api

import com.dalratix.idplus.device.internal.network.NetworkData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** Where the device's network data goes, at the address the session config names. */
interface NetworkAnalyzerApi {
    @POST("v1/network")
    fun sendNetworkData(@Header("Authorization") sessionToken: String, @Body data: NetworkData): Call<ResponseBody>
}
