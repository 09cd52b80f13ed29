package com.zalmeza.android.fpjs_pro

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
import stubs.fpserver.FingerprintServer

@RunWith(RobolectricTestRunner::class)
class FingerprintRequestTest {
    private val server = FingerprintServer().also {
        HttpsURLConnection.setDefaultSSLSocketFactory(it.trustingSocketFactory())
    }
    private val context = RuntimeEnvironment.getApplication()
    private val client = ZalmeZaFactory.getInstance(context, Configuration("test-key", server.url()))

    @After
    fun stop() = server.close()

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
        assertNotEquals(first.requestId, again.requestId)
        assertNotEquals(first.visitorId, other.visitorId)
    }

    @Test
    fun serverDownFailsWithNetworkError() = runBlocking {
        server.close()
        try {
            client.getVisitorId()
            fail("no server answered")
        } catch (e: FingerprintException) {
            assertTrue(e.error is NetworkUnavailableError)
        }
    }
}
