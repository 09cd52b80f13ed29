/*
 * Configures TeldaRoModule against a local SurveyServer that holds one survey for the event
 * "checkout", then tracks "checkout" and "browse". The first callback argument of each track call
 * is collected as that event's survey state. Callbacks arrive later, so the loop idles the main
 * looper until two states are in or 10 s pass. The states are compared as a set because their
 * arrival order is not fixed. The server's event log must still match the call order.
 */
package com.teldaro.reactnative

import android.os.Looper
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.sdkservers.SurveyServer

/** The JavaScript side's calls into the survey SDK's module: configure, then track an event. */
@RunWith(RobolectricTestRunner::class)
class TeldaRoModuleTest {
    @Test
    fun trackedEventAnswersItsSurveyStateToTheCallback() {
        SurveyServer().use { server ->
            server.addSurvey("checkout", 7, "How easy was checkout?", listOf("Easy", "Hard"), 0)
            val module = TeldaRoModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))
            // The apiUrl option sends the module's requests to the local server rather than a real
            // one.
            module.configure("env-1", JavaOnlyMap.of("apiUrl", server.url()))
            val states = mutableListOf<Any?>()
            module.track("checkout") { args -> states += args.firstOrNull() }
            module.track("browse") { args -> states += args.firstOrNull() }
            val deadline = System.currentTimeMillis() + 10_000
            while (states.size < 2 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertEquals(setOf("READY", "NO_SURVEY"), states.toSet())
            // Both tracked events must reach the server, including "browse", which has no survey.
            assertEquals(listOf("checkout", "browse"), server.events.map { it["event"].asString })
        }
    }
}
