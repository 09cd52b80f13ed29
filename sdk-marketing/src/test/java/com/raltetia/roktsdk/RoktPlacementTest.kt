/*
 * Drives the SDK's public entry against a local placement server. Before each test a fresh server
 * is started and the SDK is pointed at it through a system property. execute() initialises the SDK
 * and requests a checkout placement with a callback that records loads and unload reasons.
 * showPlacement builds the activity the SDK asks to start. The tests cover the layout text, the
 * drawn image, dismissal reporting, back press and the network-error path. Teardown destroys every
 * built activity and runs its remaining frames before the next test starts.
 */
package com.raltetia.roktsdk

import com.raltetia.roktsdk.PlacementScreens.click
import com.raltetia.roktsdk.PlacementScreens.texts
import com.raltetia.roktsdk.PlacementScreens.waitFor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.raltetia.roktsdk.ui.RoktPlacementActivity
import com.raltetia.stub.PlacementServer
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class RoktPlacementTest {
    private lateinit var server: PlacementServer
    /**
     * This collects every reason passed to onUnload, in order, so tests can check both the count
     * and the values.
     */
    private val unloads = mutableListOf<Rokt.UnloadReasons>()
    private var loaded = false
    /**
     * showPlacement fills this list, and teardown walks it to close each screen.
     */
    private val screens = mutableListOf<ActivityController<RoktPlacementActivity>>()

    @Before
    fun startServer() {
        server = PlacementServer()
        System.setProperty("rokt.base.url", server.url())
    }

    @After
    fun stopServer() {
        // The screens close and their pending frames run: Compose's main dispatcher, shared by the tests of this
        // sandbox, would otherwise wait for work the next test's looper reset drops, and nothing would recompose.
        screens.forEach { it.pause().stop().destroy() }
        // Giving the main looper 100 ms of clock time lets the frames pending after destroy run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        System.clearProperty("rokt.base.url")
        server.close()
    }

    private fun execute() {
        // The SDK is initialised in every test because each one gets a new server and sandbox.
        Rokt.init("tag-1", "1.0", RuntimeEnvironment.getApplication())
        Rokt.execute("checkout", mapOf("email" to "buyer@example.com"), object : Rokt.RoktCallback {
            override fun onLoad() { loaded = true }
            override fun onUnload(reason: Rokt.UnloadReasons) { unloads += reason }
            override fun onShouldShowLoadingIndicator() = Unit
            override fun onShouldHideLoadingIndicator() = Unit
        })
    }

    private fun showPlacement(): RoktPlacementActivity {
        val app = RuntimeEnvironment.getApplication()
        execute()
        val intent = waitFor { shadowOf(app).nextStartedActivity }
        // The controller is recorded before the activity is returned, so teardown closes it even
        // when a later assertion fails.
        return Robolectric.buildActivity(RoktPlacementActivity::class.java, intent).setup().also { screens += it }.get()
    }

    @Test
    fun placementRequestGetsTheLayoutAndShowsItInAnActivity() {
        val activity = showPlacement()
        // Exactly one page request reached the server, and it named the checkout page.
        assertEquals(listOf("checkout"), server.pages())
        assertTrue(texts(activity.window.decorView).contains("Get 20% off your next delivery"))
        assertTrue(loaded)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun imageNodeShowsTheImageFromItsUrl() {
        val activity = showPlacement()
        val image = waitFor {
            // the image arrives on another thread and shows at the next frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            PlacementScreens.nodes(activity.window.decorView).firstOrNull { it.config.getOrNull(SemanticsProperties.Role) == Role.Image }
        }
        // ContentDescription holds a list, so the comparison is against a one-element list.
        assertEquals(listOf("Gift card"), image.config[SemanticsProperties.ContentDescription])
        // the stand-in's offer.png is plain orange
        val view = activity.window.decorView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val pixels = IntArray(screen.width * screen.height).also { screen.getPixels(it, 0, screen.width, 0, 0, screen.width, screen.height) }
        // Searching for an exact opaque ARGB value shows that the decoded image actually reached
        // the canvas, not just the semantics tree.
        assertTrue(pixels.contains(0xFFE65100.toInt()))
    }

    @Test
    fun dismissalIsReportedToTheServerAndTheApp() {
        val activity = showPlacement()
        click(activity.window.decorView, "No thanks")
        // The JSON body is matched as a substring, so only the event type field is checked.
        assertTrue(waitFor { server.events().firstOrNull() }.contains("\"eventType\":\"SignalDismissal\""))
        // The dismissal unloads exactly once, with FINISHED.
        assertEquals(listOf(Rokt.UnloadReasons.FINISHED), unloads)
        // the screen closes at a later frame (frames pass only as the clock moves; the state change is handed to
        // Compose as its test rule does)
        assertTrue(waitFor {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // takeIf turns false into null, so waitFor keeps polling until the activity is
            // finishing.
            activity.isFinishing.takeIf { it }
        })
    }

    @Test
    fun backButtonClosesThePlacement() {
        val activity = showPlacement()
        // The back press goes through the activity's dispatcher, the same path a system back
        // takes.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(listOf(Rokt.UnloadReasons.FINISHED), unloads)
    }

    @Test
    fun unreachableServerIsReportedAsANetworkError() {
        // Binding to port 0 picks a free loopback port, and closing the socket right away leaves
        // nothing listening there.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        // This overrides the URL set in @Before; teardown clears it.
        System.setProperty("rokt.base.url", "http://127.0.0.1:$closedPort/")
        execute()
        assertEquals(Rokt.UnloadReasons.NETWORK_ERROR, waitFor { unloads.firstOrNull() })
        // On a network failure the SDK starts no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
