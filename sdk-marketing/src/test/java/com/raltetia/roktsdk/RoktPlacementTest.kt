package com.raltetia.roktsdk

import com.raltetia.roktsdk.PlacementScreens.click
import com.raltetia.roktsdk.PlacementScreens.texts
import com.raltetia.roktsdk.PlacementScreens.waitFor
import com.raltetia.roktsdk.ui.RoktPlacementActivity
import com.raltetia.stub.PlacementServer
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

@RunWith(RobolectricTestRunner::class)
class RoktPlacementTest {
    private lateinit var server: PlacementServer
    private val unloads = mutableListOf<Rokt.UnloadReasons>()
    private var loaded = false

    @Before
    fun startServer() {
        server = PlacementServer()
        System.setProperty("rokt.base.url", server.url())
    }

    @After
    fun stopServer() {
        System.clearProperty("rokt.base.url")
        server.close()
    }

    private fun showPlacement(): RoktPlacementActivity {
        val app = RuntimeEnvironment.getApplication()
        Rokt.init("tag-1", "1.0", app)
        Rokt.execute("checkout", mapOf("email" to "buyer@example.com"), object : Rokt.RoktCallback {
            override fun onLoad() { loaded = true }
            override fun onUnload(reason: Rokt.UnloadReasons) { unloads += reason }
            override fun onShouldShowLoadingIndicator() = Unit
            override fun onShouldHideLoadingIndicator() = Unit
        })
        val intent = waitFor { shadowOf(app).nextStartedActivity }
        return Robolectric.buildActivity(RoktPlacementActivity::class.java, intent).setup().get()
    }

    @Test
    fun placementRequestGetsTheLayoutAndShowsItInAnActivity() {
        val activity = showPlacement()
        assertEquals(listOf("checkout"), server.pages())
        assertTrue(texts(activity.window.decorView).contains("Get 20% off your next delivery"))
        assertTrue(loaded)
    }

    @Test
    fun dismissalIsReportedToTheServerAndTheApp() {
        val activity = showPlacement()
        click(activity.window.decorView, "No thanks")
        assertTrue(waitFor { server.events().firstOrNull() }.contains("\"eventType\":\"SignalDismissal\""))
        assertEquals(listOf(Rokt.UnloadReasons.FINISHED), unloads)
        assertTrue(activity.isFinishing)
    }
}
