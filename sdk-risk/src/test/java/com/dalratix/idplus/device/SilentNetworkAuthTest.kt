/*
 * Tests silentNetworkAuth of DalratixInternalImpl against a RiskServer started with 1_000 and 50.
 * The authenticate helper makes one request, pumps the main looper until the verdict arrives and
 * returns it, failing the test on any error callback. The tests cover the plain verdict and a
 * rerun after a session token has gone stale. They also cover an active Wi‑Fi network, where the
 * expected verdict is 0 with "not verified".
 */
package com.dalratix.idplus.device

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.dalratix.idplus.device.callback.SessionTokenCallback
import com.dalratix.idplus.device.callback.SigmaDeviceCallback
import com.dalratix.idplus.device.callback.SilentNetworkAuthCallback
import com.dalratix.idplus.device.error.SigmaDeviceError
import com.dalratix.idplus.device.context.SigmaDeviceContext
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import riskserver.RiskServer

@RunWith(RobolectricTestRunner::class)
class SilentNetworkAuthTest {
    /**
     * Property initialisers run in declaration order, so server must come before sdk, which reads
     * server.url() while it is built.
     */
    private val server = RiskServer(1_000, 50)

    @After
    fun close() = server.close()

    private val app = RuntimeEnvironment.getApplication()
    private val sdk = DalratixInternalImpl(app, "sdk-key", server.url(), object : SigmaDeviceCallback {
        override fun onSessionCreated(sessionToken: String) {}
        override fun onError(errorType: SigmaDeviceError, errorMessage: String?) = fail("$errorType $errorMessage")
    })

    private fun authenticate(): SNARequestResult {
        var result: SNARequestResult? = null
        sdk.silentNetworkAuth(app, "+15550100123", object : SilentNetworkAuthCallback {
            override fun onComplete(verdict: SNARequestResult) { result = verdict }
            override fun onError(error: SilentNetworkAuthError, errorMessage: String?) = fail("$error $errorMessage")
        })
        waitFor("the verdict") { result != null }
        // result is non-null here because waitFor returns only after the callback has set it.
        return result!!
    }

    @Test
    fun silentNetworkAuthReportsTheServersVerdict() {
        // The expected text repeats the number passed in, so the test also checks that the verdict
        // belongs to this number.
        assertEquals(SNARequestResult(1, "verified +15550100123"), authenticate())
    }

    @Test
    fun anExpiredSessionTokenIsRenewedAndTheAuthenticationRunsAgain() {
        var token: String? = null
        sdk.getSessionToken(app, SigmaDeviceContext.Default(), object : SessionTokenCallback {
            override fun onComplete(sessionToken: String) { token = sessionToken }
            override fun onError(errorType: SigmaDeviceError, errorMessage: String?) = fail("$errorType $errorMessage")
        })
        waitFor("the session") { token != null }
        // Sleeping 1_100 ms, past the server's 1_000, leaves the token from getSessionToken stale
        // before authenticate runs; the verdict must still be 1.
        Thread.sleep(1_100)
        assertEquals(SNARequestResult(1, "verified +15550100123"), authenticate())
    }

    @Test
    fun withoutACellularNetworkTheNumberIsNotVerified() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The only active network is a connected Wi‑Fi one, so no cellular network is active when
        // the number is checked.
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED),
        )
        assertEquals(SNARequestResult(0, "not verified +15550100123"), authenticate())
    }
}
