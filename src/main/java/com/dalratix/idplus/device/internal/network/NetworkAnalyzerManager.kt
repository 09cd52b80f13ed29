package com.dalratix.idplus.device.internal.network

import android.content.Context
import android.net.ConnectivityManager
import com.dalratix.idplus.device.internal.api.NetworkAnalyzerApi
import okhttp3.ResponseBody

/** What the device's network looks like when a window opens. */
data class NetworkData(val type: String?, val isConnected: Boolean, val isMetered: Boolean)

/** Sends the device's network data for a session window, when the session config asks for it. */
internal class NetworkAnalyzerManager(private val context: Context) {
    @Suppress("DEPRECATION")
    fun run(
        service: NetworkAnalyzerApi,
        onError: (NetworkError) -> Unit,
        onSuccess: (ResponseBody) -> Unit,
        sessionToken: String,
    ) {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = connectivity?.activeNetworkInfo
        val data = NetworkData(info?.typeName, info?.isConnected == true, connectivity?.isActiveNetworkMetered == true)
        NetworkRequestRunner.run({ service.sendNetworkData(sessionToken, data) }, onSuccess, onError)
    }
}
