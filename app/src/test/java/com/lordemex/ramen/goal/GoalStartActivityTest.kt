/*
 * Drives the goal start screen through a signed-in user setting a goal, under Robolectric against
 * TestBackend, which start and stop bring up and tear down around the test. The helper view finds
 * a view on screen by its text or content description, and editText digs the first EditText out of
 * a view tree. Together they let the test click "Next", wait for the pager to reach its second
 * page, type an amount into the form and press "Set goal". Success is read from the activity
 * finishing with RESULT_OK.
 */
package com.lordemex.ramen.goal

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.User
import login.LoginStateSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The goal start screen: the value proposition, then the goal form; a set goal ends it with RESULT_OK. */
@RunWith(RobolectricTestRunner::class)
class GoalStartActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    /**
     * Collects every view under the window's decor view whose text or content description matches,
     * and takes the first one; first() throws when nothing matches, so a missing label fails the
     * test at this call.
     */
    private fun view(activity: Activity, text: String): View =
        ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT or View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.first()

    /**
     * Searches depth-first: an EditText is returned as it is; otherwise each child of a ViewGroup
     * is searched in order and the first hit wins. Returns null when the tree holds no EditText.
     */
    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    @Test
    fun signedInUserSetsAGoal() {
        // Stores "2" under the "goals" preference before the activity is built, so the screen
        // finds the value already there when it is created.
        KoinJavaComponent.get<SharedPreferences>(SharedPreferences::class.java).edit().putString("goals", "2").commit()
        // Signs a user in through the LoginStateSource from Koin before the screen opens.
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u1").name("Ann").build())
        val context = RuntimeEnvironment.getApplication() as Context
        val activity = Robolectric.buildActivity(GoalStartActivity::class.java,
            GoalStartActivity.createIntent(context, GoalTracking.Source.GoalHeaderIcon)).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.pager)

        view(activity, "Next").performClick()
        // The page change may land after the click returns, so the test waits on the pager before
        // it reads the position.
        TestBackend.waitFor { pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)
        // The pager's first EditText is the goal field on the form page; the !! makes the test
        // fail here if the form has none.
        editText(pager)!!.setText("3000")
        view(activity, "Set goal").performClick()
        // The goal is set through TestBackend, so the test waits for the finish instead of
        // checking it at once.
        TestBackend.waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
