package com.dalratix.idplus.device

import com.dalratix.idplus.device.callback.SigmaDeviceCallback
import com.dalratix.idplus.device.callback.SilentNetworkAuthCallback
import com.dalratix.idplus.device.error.SigmaDeviceError
import com.dalratix.idplus.device.error.SilentNetworkAuthError
import com.dalratix.idplus.device.internal.DalratixInternalImpl
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.SNARequestResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import riskserver.RiskServer

@RunWith(RobolectricTestRunner::class)
class SilentNetworkAuthTest {
    private val server = RiskServer(60_000, 50)

    @After
    fun close() = server.close()

    @Test
    fun silentNetworkAuthReportsTheServersVerdict() {
        val app = RuntimeEnvironment.getApplication()
        val sdk = DalratixInternalImpl(app, "sdk-key", server.url(), object : SigmaDeviceCallback {
            override fun onSessionCreated(sessionToken: String) {}
            override fun onError(errorType: SigmaDeviceError, errorMessage: String?) = fail("$errorType $errorMessage")
        })
        var result: SNARequestResult? = null
        sdk.silentNetworkAuth(app, "+15550100123", object : SilentNetworkAuthCallback {
            override fun onComplete(verdict: SNARequestResult) { result = verdict }
            override fun onError(error: SilentNetworkAuthError, errorMessage: String?) = fail("$error $errorMessage")
        })
        waitFor("the verdict") { result != null }
        assertEquals(SNARequestResult(1, "verified +15550100123"), result)
    }
}
