/*
 * Walks TutorialActivity under Robolectric. One click of Next for each page after the first
 * reaches the last page, whose button reads Get started. A final click finishes the activity and
 * starts another one.
 */
package com.lordemex.ramen.tutorial

import android.widget.Button
import android.widget.TextView
import com.lordemex.ramen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The tutorial: its pages in order, Next through to "Get started", which leaves for the next screen. */
@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {
    @Test
    fun nextWalksThePagesAndGetStartedLeaves() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val next = activity.findViewById<Button>(R.id.next)
        assertEquals(activity.getString(R.string.tutorial_buy_title), activity.findViewById<TextView>(R.id.title).text.toString())

        // One click fewer than the number of Tutorial values lands on the last page.
        repeat(Tutorial.values().size - 1) {
            next.performClick()
            // A real 600 ms pause and a looper drain after each click let the page change complete
            // before the next click.
            Thread.sleep(600)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(activity.getString(R.string.get_started), next.text.toString())

        next.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(true, activity.isFinishing)
        assertEquals(true, shadowOf(activity).nextStartedActivity != null)
    }
}
