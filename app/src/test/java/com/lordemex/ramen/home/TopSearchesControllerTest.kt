/*
 * Tests TopSearchesController on its own in a plain Activity with an EpoxyRecyclerView. Three
 * keyword items are set, the main looper is idled, and the list is laid out at 1080x1920. Items
 * should be paired two per row, counts shown with a thousands separator, the odd last row should
 * hide its second slot, and a click should pass the tapped item's criteria to the controller's
 * lambda.
 */
package com.lordemex.ramen.home

import android.app.Activity
import android.os.Looper
import android.view.View
import com.airbnb.epoxy.EpoxyRecyclerView
import com.lordemex.ramen.data.api.proto.HomeSearchKeywordItem
import com.lordemex.ramen.data.api.proto.SearchCriteria
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The generated TopSearchListViewModel_ binds its view: two searches a row, each opens its criteria. */
@RunWith(RobolectricTestRunner::class)
class TopSearchesControllerTest {
    /**
     * The criteria keyword is the display name, so the recorded keyword shows which item was
     * clicked.
     */
    private fun item(name: String, views: Long) = HomeSearchKeywordItem.with {
        displayName = name
        count = views
        criteria = SearchCriteria.with { keyword = name }
    }

    @Test
    fun rowsShowTwoSearchesAndHandOnTheClickedCriteria() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val clicked = mutableListOf<String>()
        val controller = TopSearchesController { clicked += it.keyword }
        val list = EpoxyRecyclerView(activity)
        activity.setContentView(list)
        list.setController(controller)
        controller.setItems(listOf(item("sneakers", 1234), item("bags", 5), item("watches", 7)))
        // Runs the main looper's queued work, so the models built after setItems are on the list
        // before it is laid out.
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // 3 items at 2 per row make 2 rows: sneakers and bags, then watches alone.
        assertEquals(2, list.childCount)
        val first = list.getChildAt(0) as TopSearchListView
        assertEquals("sneakers", first.item1.title.text.toString())
        // A count of 1234 is expected to show as "1,234 views".
        assertEquals("1,234 views", first.item1.viewCount.text.toString())
        assertEquals("bags", first.item2.title.text.toString())
        val last = list.getChildAt(1) as TopSearchListView
        assertEquals("watches", last.item1.title.text.toString())
        assertEquals(View.GONE, last.item2.visibility)

        first.item2.performClick()
        // Only the second slot of the first row was tapped, so only "bags" is recorded.
        assertEquals(listOf("bags"), clicked)
    }
}
