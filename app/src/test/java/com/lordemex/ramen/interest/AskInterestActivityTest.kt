/*
 * Walks AskInterestActivity through its four interest pages, waiting for each page's title before
 * tapping an answer button. The first test checks that the answers are saved at the backend for
 * the guest user and that Home is started. The second makes the final save fail by putting the
 * backend into maintenance, then taps again and checks that the retry is saved. The backend is
 * started and stopped around each test.
 */
package com.lordemex.ramen.interest

import android.view.View
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The interest screen: each answer moves to the next interest; the last one saves them all at the backend and opens Home. */
@RunWith(RobolectricTestRunner::class)
class AskInterestActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun theChosenInterestsAreSavedAndHomeOpens() {
        val activity = Robolectric.buildActivity(AskInterestActivity::class.java).setup().get()
        val title = activity.findViewById<TextView>(R.id.interest_item_title)
        // One answer per page, matched by index to the titles. The pattern interested, not
        // interested, interested, not interested becomes true, false, true, false in the saved
        // record.
        val answers = listOf(R.id.interested, R.id.not_interested, R.id.interested, R.id.not_interested)
        val titles = listOf("Women's fashion", "Men's fashion", "Kids", "Electronics")
        answers.forEachIndexed { page, answer ->
            assertTrue(TestBackend.waitFor { title.text.toString() == titles[page] })
            Thread.sleep(350) // taps closer than 300 ms count as one
            activity.findViewById<View>(answer).performClick()
        }

        // Finishing is awaited before the backend is read, because the save and the start of Home
        // come after the last tap.
        assertTrue(TestBackend.waitFor { activity.isFinishing })
        // Read under the guest id, since neither test signs in.
        val saved = TestBackend.backend.interestsOf("guest")!!
        assertEquals(listOf(true, false, true, false), listOf(saved.women, saved.men, saved.kids, saved.electronics))
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFailedSaveIsSentAgainOnTheNextTap() {
        val activity = Robolectric.buildActivity(AskInterestActivity::class.java).setup().get()
        val title = activity.findViewById<TextView>(R.id.interest_item_title)
        fun answer(page: String) {
            assertTrue(TestBackend.waitFor { title.text.toString() == page })
            Thread.sleep(350) // taps closer than 300 ms count as one
            activity.findViewById<View>(R.id.interested).performClick()
        }
        listOf("Women's fashion", "Men's fashion", "Kids").forEach(::answer)
        // Subscribed just before the failing save, so its first value is the current idle state.
        val loading = activity.interestViewModel.loading.test()
        // A maintenance message at the backend makes the next save fail.
        TestBackend.backend.maintenance = "Back soon"
        answer("Electronics")
        // Loading turning on and then off shows the save was tried and ended, while the page must
        // stay on Electronics for the next answer.
        assertTrue(TestBackend.waitFor { loading.values() == listOf(false, true, false) })
        TestBackend.backend.maintenance = null

        // The title is still Electronics, so the same page is answered again and the save is sent
        // a second time.
        answer("Electronics")
        assertTrue(TestBackend.waitFor { activity.isFinishing })
        assertEquals(true, TestBackend.backend.interestsOf("guest")?.electronics)
    }
}
