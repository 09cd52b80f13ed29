/*
 * Checks the size and condition pickers. Each takes a list of choices plus the current one and
 * shows one RecyclerView row per choice. Each test lays the list out by hand so the rows exist,
 * reads the check mark visibility to see which row is marked, taps the other row and reads the id
 * put on the result intent. The current choice is first in one test and second in the other.
 */
package com.lordemex.ramen.sell

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemCondition
import com.lordemex.ramen.data.api.proto.ItemSize
import com.lordemex.ramen.sell.conditionselect.SellConditionSelectActivity
import com.lordemex.ramen.sell.sizeselect.SellSizeSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The size and condition pickers list their choices, mark the chosen one and answer the tapped one's id. */
@RunWith(RobolectricTestRunner::class)
class SellSizeSelectTest {
    @Test
    fun tappedSizeIsAnswered() {
        // The ids 3 and 4 differ from the row positions, so an answered id can't be mistaken for
        // an index.
        val sizes = listOf(ItemSize.Builder().id(3).name("S").build(), ItemSize.Builder().id(4).name("M").build())
        val intent = SellSizeSelectActivity.newIntent(RuntimeEnvironment.getApplication(), sizes, sizes[0])
        val activity = Robolectric.buildActivity(SellSizeSelectActivity::class.java, intent).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Without an explicit measure and layout the RecyclerView has no child views to inspect.
        // 1000 by 2000 leaves room for both rows.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.childCount)
        assertEquals(android.view.View.VISIBLE, list.getChildAt(0).findViewById<android.view.View>(R.id.check).visibility)
        assertEquals(android.view.View.GONE, list.getChildAt(1).findViewById<android.view.View>(R.id.check).visibility)
        // Tapping "M" should answer OK with size_id 4. getIntExtra's default of 0 would show up if
        // the extra were missing.
        list.getChildAt(1).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(4, shadowOf(activity).resultIntent.getIntExtra("size_id", 0))
    }

    @Test
    fun tappedConditionIsAnswered() {
        val conditions = listOf(ItemCondition.Builder().id(1).name("New").build(), ItemCondition.Builder().id(2).name("Good").build())
        // Here the second choice, "Good", is the current one, so the check marks are the reverse
        // of the size test's.
        val intent = SellConditionSelectActivity.buildIntent(RuntimeEnvironment.getApplication(), conditions, conditions[1])
        val activity = Robolectric.buildActivity(SellConditionSelectActivity::class.java, intent).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(android.view.View.GONE, list.getChildAt(0).findViewById<android.view.View>(R.id.check).visibility)
        assertEquals(android.view.View.VISIBLE, list.getChildAt(1).findViewById<android.view.View>(R.id.check).visibility)
        // Tapping the first row should answer condition id 1.
        list.getChildAt(0).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(1, shadowOf(activity).resultIntent.getIntExtra("condition_id", 0))
    }
}
