/*
 * Tests the fingerprint client built by ZalmeZaFactory against a local FingerprintServer over
 * HTTPS. The server's socket factory is installed as the HttpsURLConnection default before any
 * client exists. The tests change the device's identity through ANDROID_ID, Build manufacturer,
 * SIM operator and installed packages, and compare the visitor ids returned. Matching signals must
 * give the same id, and each change must give a new one. Other tests cover falling back to a
 * second url and a NetworkUnavailableError when no server answers.
 */
package com.zalmeza.android.fpjs_pro

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import stubs.fpserver.FingerprintServer

@RunWith(RobolectricTestRunner::class)
class FingerprintRequestTest {
    /**
     * The also block runs while the field is set, before client below is built, so every request
     * in the class uses this factory.
     */
    private val server = FingerprintServer().also {
        HttpsURLConnection.setDefaultSSLSocketFactory(it.trustingSocketFactory())
    }
    private val context = RuntimeEnvironment.getApplication()
    private val client = ZalmeZaFactory.getInstance(context, Configuration("test-key", server.url()))

    @After
    fun stop() = server.close()

    /**
     * device() sets ANDROID_ID, the only per-device value the first test varies.
     */
    private fun device(androidId: String) =
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, androidId)

    @Test
    fun sameDeviceGetsSameVisitorIdAndAnotherDeviceANewOne() = runBlocking {
        device("device-a")
        val first = client.getVisitorId()
        val again = client.getVisitorId()
        device("device-b")
        val other = client.getVisitorId()

        assertTrue(first.visitorId.isNotEmpty())
        assertEquals(first.visitorId, again.visitorId)
        // requestId must differ on every call, even when the visitorId repeats.
        assertNotEquals(first.requestId, again.requestId)
        assertNotEquals(first.visitorId, other.visitorId)
    }

    @Test
    fun buildTelephonyAndInstalledAppSignalsTellDevicesApart() = runBlocking {
        device("device-a")
        val first = client.getVisitorId().visitorId
        ShadowBuild.setManufacturer("maker-b")
        val otherMaker = client.getVisitorId().visitorId
        shadowOf(context.getSystemService(android.telephony.TelephonyManager::class.java)).setSimOperator("00101")
        val otherSim = client.getVisitorId().visitorId
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.other"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.other" }
        })
        val otherApps = client.getVisitorId().visitorId

        assertEquals(4, setOf(first, otherMaker, otherSim, otherApps).size)
    }

    @Test
    fun unreachableEndpointFallsBackToTheNextUrl() = runBlocking {
        // An ephemeral loopback port is bound and closed at once, so the first url refuses
        // connections and the client has to move on to the fallback list.
        val closedPort = java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { it.localPort }
        val fallbackClient = ZalmeZaFactory.getInstance(
            context, Configuration("test-key", "https://127.0.0.1:$closedPort/", listOf(server.url()))
        )
        device("device-a")
        // Getting the same visitorId as the direct client shows that the fallback reached the same
        // server with the same device signals.
        assertEquals(client.getVisitorId().visitorId, fallbackClient.getVisitorId().visitorId)
    }

    @Test
    fun serverDownFailsWithNetworkError() = runBlocking {
        // Once the server is closed no url answers, so the call must throw FingerprintException
        // carrying NetworkUnavailableError.
        server.close()
        try {
            client.getVisitorId()
            fail("no server answered")
        } catch (e: FingerprintException) {
            assertTrue(e.error is NetworkUnavailableError)
        }
    }
}
