/*
 * Opens GoalCompletionActivity from newIntent with an empty GoalStartPreset and user id u1. The
 * test advances the main looper's clock so the ending page can give way to the completion page,
 * then taps close and checks that the activity finishes.
 */
package com.lordemex.ramen.goal

import android.os.Looper
import android.view.View
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.GoalStartPreset
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A completed goal: the ending page, then the completion page, whose close button ends the screen. */
@RunWith(RobolectricTestRunner::class)
class GoalCompletionActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun theCompletionPageFollowsTheEndingAndCloses() {
        val intent = GoalCompletionActivity.newIntent(RuntimeEnvironment.getApplication(), GoalStartPreset(), "u1", null)
        val activity = Robolectric.buildActivity(GoalCompletionActivity::class.java, intent).setup().get()
        // The close button is tapped only after two seconds of looper time, by which point the
        // completion page is expected to be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.goal_close).performClick()
        assertTrue(activity.isFinishing)
    }
}
