package com.raltetia.roktsdk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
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

    @Test
    fun placementFromTheServerIsShownInAnActivityAndItsDismissalIsReported() {
        val app = RuntimeEnvironment.getApplication()
        val unloads = mutableListOf<Rokt.UnloadReasons>()
        var loaded = false
        Rokt.init("tag-1", "1.0", app)
        Rokt.execute("checkout", mapOf("email" to "buyer@example.com"), object : Rokt.RoktCallback {
            override fun onLoad() { loaded = true }
            override fun onUnload(reason: Rokt.UnloadReasons) { unloads += reason }
            override fun onShouldShowLoadingIndicator() = Unit
            override fun onShouldHideLoadingIndicator() = Unit
        })

        val intent = waitFor { shadowOf(app).nextStartedActivity }
        val activity = Robolectric.buildActivity(RoktPlacementActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val nodes = composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
        assertEquals(listOf("checkout"), server.pages())
        assertTrue(nodes.any { it.text() == "Get 20% off your next delivery" })
        assertTrue(loaded)

        nodes.first { it.text() == "No thanks" }.config[SemanticsActions.OnClick].action!!.invoke()
        val events = waitFor { server.events().firstOrNull() }
        assertTrue(events.contains("\"eventType\":\"SignalDismissal\""))
        assertEquals(listOf(Rokt.UnloadReasons.FINISHED), unloads)
        waitFor { activity.isFinishing.takeIf { it } }
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun <T> waitFor(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
