/*
 * Checks under Robolectric how a pull-back layout reports a vertical drag to its callback. pull()
 * builds a 1200×1200 layout with one child and registers a callback that records one tag per
 * event. It then replays a down, ten evenly spaced moves and an up, and returns the tags, which
 * the two tests check for a long drag and a short one.
 */
package ooo.oxo.library.widget

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PullBackLayoutTest {

    /**
     * A fresh list for each test, since JUnit creates a new instance per test method; pull()
     * appends to it and returns the list itself.
     */
    private val calls = mutableListOf<String>()

    private fun pull(distance: Float): List<String> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = PullBackLayout(activity, null)
        layout.addView(View(activity), ViewGroup.LayoutParams(1200, 1200))
        activity.setContentView(layout, ViewGroup.LayoutParams(1200, 1200))
        // The layout is measured and laid out before any touch, so it has its 1200 px height when
        // the drag arrives.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 1200, 1200)
        layout.setCallback(object : PullBackLayout.Callback {
            override fun onPullStart() { calls += "start" }
            override fun onPull(progress: Float) { calls += "progress" }
            override fun onPullComplete() { calls += "dismiss" }
            override fun onPullCancel() { calls += "back" }
        })
        val t = SystemClock.uptimeMillis()
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600f, 100f, 0))
        for (i in 1..10) {
            // Move i lands at y = 100 + distance·i/10, 100 ms apart; for 600 that runs 160, 220, …
            // 700, and the up follows 1000 ms after the last move at the same y.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 600f, 100f + distance * i / 10, 0))
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 600f, 100f + distance, 0))
        return calls
    }

    @Test
    fun pullPastAThirdOfTheHeightDismisses() {
        val calls = pull(600f)
        assertEquals("start", calls.first())
        assertTrue(calls.contains("progress"))
        assertEquals("dismiss", calls.last())
    }

    @Test
    fun shortPullSpringsBack() {
        // A drag of 200 stays under a third of 1200 (400), while the 600 in the other test goes
        // past it.
        assertEquals("back", pull(200f).last())
    }
}
