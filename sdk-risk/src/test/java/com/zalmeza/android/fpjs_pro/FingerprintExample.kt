package com.zalmeza.android.fpjs_pro

import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.fpserver.FingerprintServer

/** The README example: an app asks the fingerprint SDK for its visitor id (the server is the stand-in). */
@RunWith(RobolectricTestRunner::class)
class FingerprintExample {
    @Test
    fun run() = FingerprintServer().use { server ->
        HttpsURLConnection.setDefaultSSLSocketFactory(server.trustingSocketFactory())
        val context = RuntimeEnvironment.getApplication()

        val client = ZalmeZaFactory.getInstance(context, Configuration(apiKey = "example-key", endpointUrl = server.url()))
        val response = runBlocking { client.getVisitorId() }
        println("requestId=${response.requestId} visitorId=${response.visitorId}")
    }
}
