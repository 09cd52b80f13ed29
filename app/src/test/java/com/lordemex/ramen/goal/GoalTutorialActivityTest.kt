/*
 * Runs the goal tutorial screen under Robolectric against TestBackend. startTutorial builds the
 * activity and then lets three seconds of main-looper time pass, so delayed work has run before
 * any check is made. One test taps each of the three step texts in order and idles the looper
 * after each tap. It then expects the last step to be gone, the close view to be shown and the
 * button to finish the activity. The other test ends the tutorial from the overlay's close.
 */
package com.lordemex.ramen.goal

import android.app.Activity
import android.os.Looper
import android.view.View
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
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

/** The goal tutorial: after the progress fills, its three steps in turn over the mock goal; then "Got it" or a step's close ends it. */
@RunWith(RobolectricTestRunner::class)
class GoalTutorialActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    /**
     * Matches on text only, not on content description, and returns every match, so callers can
     * check for none or for exactly one.
     */
    private fun shown(activity: Activity, text: String): List<View> =
        ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

    private fun startTutorial(): Activity {
        val activity = Robolectric.buildActivity(GoalTutorialActivity::class.java,
            GoalTutorialActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        // Moves the looper's clock on by three seconds, so posts delayed up to then fire without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return activity
    }

    @Test
    fun stepsThroughItsTargetsAndCloses() {
        val activity = startTutorial()
        // The close view starts out hidden, before any step has been passed.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.close).visibility)
        for (step in listOf(R.string.goal_tutorial_step_goal, R.string.goal_tutorial_step_earnings, R.string.goal_tutorial_step_potential)) {
            // single() fails if the step's text is missing or shows twice, so each step must be
            // the only one with that text.
            val text = shown(activity, activity.getString(step)).single()
            (text.parent.parent as View).performClick()
            // Runs the posted step change before the next step's text is looked up.
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(shown(activity, activity.getString(R.string.goal_tutorial_step_potential)).isEmpty())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.close).visibility)
        activity.findViewById<View>(R.id.button).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aStepsCloseEndsTheTutorial() {
        val activity = startTutorial()
        activity.window.decorView.findViewById<View>(R.id.close_overlay).performClick()
        assertTrue(activity.isFinishing)
    }
}
