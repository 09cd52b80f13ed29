/*
 * Drives the tracking SDK with an install-referrer broadcast and AdStoreConnector calls under
 * Robolectric, and checks the fields that reach a local TrackingServer. The start method points
 * the SDK's socket and browser domains at the server's host through system properties and installs
 * the server's socket factory for HTTPS, so it has to run before anything is sent. Each test fires
 * a broadcast or a connector call. It then polls the server's recorded hits by function name
 * through await, because the requests arrive after the triggering call returns.
 */
package jp.melviria.tracking.android

import android.content.Intent
import com.lordemex.stubs.oldapp.TrackingServer
import jp.melviria.tracking.android.entity.AdStoreOrderDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.os.SystemClock
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import javax.net.ssl.HttpsURLConnection

/** Install referral and conversion reach the tracking stand-in through AdStoreConnector. */
@RunWith(RobolectricTestRunner::class)
class AdStoreTrackingTest {
    private lateinit var server: TrackingServer

    @Before
    fun start() {
        // The key string is passed to TrackingServer as given and is not otherwise used in this
        // file.
        server = TrackingServer.shared("YOUR_AES_KEY_16B")
        System.setProperty("jp.melviria.tracking.socketDomain", server.host())
        System.setProperty("jp.melviria.tracking.browserDomain", server.host())
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientSocketFactory())
        // the SDK sends nothing while the clock reads 2010 or earlier; Robolectric's starts at 1970
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli())
    }


    /** The store's install broadcast with [referrer], delivered to the app's receiver. */
    private fun sendReferrer(referrer: String) {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName).putExtra("referrer", referrer))
        // Idling the main looper runs the app's receiver for the broadcast before this method
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls every 50 ms for up to 10 s (10_000_000_000 ns) and returns the newest hit whose
     * function matches. A matching hit that is already recorded is returned at once, without
     * waiting for a new one. On timeout the error message lists every hit received.
     */
    private fun await(function: String): TrackingServer.Hit {
        val end = System.nanoTime() + 10_000_000_000
        while (System.nanoTime() < end) {
            server.hits().lastOrNull { it.function == function }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no $function request; got ${server.hits()}")
    }

    @Test
    fun referralAndConversionReachTheServer() {
        val app = RuntimeEnvironment.getApplication()
        // The referrer "utm_source=ad#m1#" is expected to yield mk "m1" on the referrer hit.
        // Later, the track hit carries "referrer=" followed by the URL-encoded "utm_source=ad",
        // where '=' becomes %3D.
        sendReferrer("utm_source=ad#m1#")
        assertEquals("m1", await("referrer").fields["mk"])

        AdStoreConnector.track(app)
        assertEquals("referrer=utm_source%3Dad", await("track").fields["publisherKey"])

        // One item is ordered: id i1, name Lamp, price 1200.0, quantity 1. The od field is
        // expected to list these followed by 1200.0, which equals price times quantity here.
        AdStoreConnector.order(app, "o1", 1200, "JPY", AdStoreOrderDetail().apply { add("i1", "Lamp", 1200.0, 1) })
        val conversion = await("conversion").fields
        assertEquals("o1", conversion["orderId"])
        assertEquals("1200", conversion["price"])
        assertEquals("itemOrder", conversion["eventType"])
        assertEquals("{i1,Lamp,1200.0,1,1200.0}", conversion["od"])
        assertTrue(conversion["udid"]!!.isNotEmpty())
    }

    @Test
    fun aRewardReferrerWithTheClickTimeInSecondsReportsThatTime() {
        // The third segment is a click time in seconds. 1400000000 s is expected back as
        // 1_400_000_000_000 ms, formatted as yyyyMMddHHmmssSSS in the default time zone. The last
        // segment, k1, becomes cvKeyValue.
        sendReferrer("LINE_0123456789abcdef0123456789ABCDEF_1400000000_k1")
        val line = await("line").fields
        assertEquals(SimpleDateFormat("yyyyMMddHHmmssSSS").format(Date(1_400_000_000_000L)), line["clickTime"])
        assertEquals("k1", line["cvKeyValue"])
    }

    @Test
    fun aReferrerBroadcastWithoutAReferrerIsIgnored() {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
