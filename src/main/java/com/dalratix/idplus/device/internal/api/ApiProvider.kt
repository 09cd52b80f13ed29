/*
 * Builds the Retrofit services the SDK calls, each one on first request and then reused. All of
 * them share one OkHttpClient and a Gson converter.
 */
package com.dalratix.idplus.device.internal.api

import com.dalratix.idplus.device.internal.sigmaDeviceConfig.model.SigmaDeviceConfigResponse
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds each API once, against the server address the app gives (a setting) or the one the config names. */
internal class ApiProvider(private val baseUrl: String) {
    val client = OkHttpClient()
    private var sessionApi: SigmaApiService? = null
    private var networkAnalyzerApi: NetworkAnalyzerApi? = null

    @Synchronized
    fun getOrCreateSessionApi(): SigmaApiService =
        sessionApi ?: retrofit(baseUrl).create(SigmaApiService::class.java).also { sessionApi = it }

    /**
     * The address comes from the config passed on the first call. Later calls return that first
     * instance whatever config they pass.
     */
    @Synchronized
    fun getOrCreateNetworkAnalyzerApi(config: SigmaDeviceConfigResponse): NetworkAnalyzerApi =
        networkAnalyzerApi ?: retrofit(config.networkAnalyzerUrl ?: baseUrl).create(NetworkAnalyzerApi::class.java)
            .also { networkAnalyzerApi = it }

    /**
     * Retrofit needs a base URL ending in a slash, so one is added when missing: a base ending in
     * "api" becomes "api/".
     */
    private fun retrofit(url: String) = Retrofit.Builder()
        .baseUrl(if (url.endsWith("/")) url else "$url/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
