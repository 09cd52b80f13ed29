/*
 * Runs TeldaRo against a local survey server. After it is configured with the server URL, a
 * visitor id has to appear before the survey event is tracked. The dialog that shows is answered,
 * and the test checks the event and the answer the server received. Finally, an event with no
 * survey yields NO_SURVEY through the track callback.
 */
package com.teldaro

import android.app.AlertDialog
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.sdkservers.SurveyServer

@RunWith(RobolectricTestRunner::class)
class TeldaRoSurveyTest {
    /**
     * This returns silently when the ten seconds run out, so a timeout shows up as a failure of
     * the assertion that follows.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun surveyEventTriggersSurveyAndItsAnswerIsSent() {
        SurveyServer().use { server ->
            server.addSurvey("checkout", 7, "How easy was checkout?", listOf("Easy", "Hard"), 0)
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            // An AppCompat theme is set before setup() so the activity and its dialogs can
            // inflate.
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            val activity = controller.setup().get()
            TeldaRo.configure(activity, "env-1", mapOf("apiUrl" to server.url()), activity)
            // Tracking waits for a visitor id, since that id is later sent with the answer.
            waitFor { TeldaRo.getVisitorIdentifier() != null }

            TeldaRo.trackAndPresent("checkout", activity)
            waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            assertEquals("How easy was checkout?", shadowOf(dialog).title)
            // Index 1 is the second option, "Hard", which the answer check below expects.
            shadowOf(dialog).clickOnItem(1)
            waitFor { server.responses.isNotEmpty() }

            // single() also asserts that only one event was posted.
            assertEquals("checkout", server.events.single()["event"].asString)
            val response = server.responses.single()
            assertEquals(7, response["surveyId"].asInt)
            assertEquals("Hard", response["answer"].asString)
            // The server receives the visitor id as a number equal to the one the SDK reports.
            assertEquals(TeldaRo.getVisitorIdentifier(), response["visitorId"].asLong)

            // an event no survey is set up for makes none ready
            var state: SurveyState? = null
            // The callback stores the state in a captured var, which the next line polls.
            TeldaRo.track("browse", null, null) { state = it }
            waitFor { state != null }
            assertEquals(SurveyState.NO_SURVEY, state)
        }
    }
}
