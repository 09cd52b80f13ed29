/*
 * Builds a TrendingView directly in a plain activity and hands it two item searches, one brand
 * search, and a listener that records keywords. The view is laid out at 480 wide and at most 1200
 * tall. The test checks that the list found holds the two item searches, with the first row's
 * title and formatted count. It also checks that the search and sell buttons pass their own row's
 * criteria to the matching listener method.
 */
package com.lordemex.ramen.home

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrendingSearch
import com.lordemex.ramen.trending.TrendingSearchListener
import com.lordemex.ramen.trending.TrendingView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The trending searches: item searches on the first tab, brands on the second; a row's buttons hand its criteria on. */
@RunWith(RobolectricTestRunner::class)
class TrendingViewTest {
    /**
     * The criteria keyword equals the display name, so the listener's records show which row was
     * used.
     */
    private fun trending(name: String, count: Long) =
        TrendingSearch.with { displayName = name; this.count = count; criteria = SearchCriteria.Builder().keyword(name).build() }

    @Test
    fun theTrendingSearchesShowWithTheirCountsAndTheirButtonsHandOnTheCriteria() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // buildAttributeSet gives an empty attribute set for the view's two-argument constructor.
        val view = TrendingView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(view)
        val searched = mutableListOf<String>()
        val sold = mutableListOf<String>()
        view.setTrendingItems(listOf(trending("Sneakers", 1234567), trending("Desk", 5)), listOf(trending("Acme", 10)),
            object : TrendingSearchListener {
                override fun onSearchSelected(searchCriteria: SearchCriteria) { searched += searchCriteria.keyword }
                override fun onSellSelected(searchCriteria: SearchCriteria) { sold += searchCriteria.keyword }
            })
        // AT_MOST lets the view pick its own height, up to 1200px.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 480, 1200)

        // findViewById returns the first trending_list in the hierarchy; an item count of 2 shows
        // it is the item-search list, not the brand list of 1.
        val list = view.findViewById<RecyclerView>(R.id.trending_list)
        val row = list.getChildAt(0)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Sneakers", row.findViewById<TextView>(R.id.title).text.toString())
        // 1234567 is expected to show as "1,234,567 views".
        assertEquals("1,234,567 views", row.findViewById<TextView>(R.id.number_of_searches).text.toString())
        row.findViewById<View>(R.id.search).performClick()
        // The second row is Desk, so its sell button should record "Desk" in sold.
        list.getChildAt(1).findViewById<View>(R.id.sell).performClick()
        assertEquals(listOf("Sneakers"), searched)
        assertEquals(listOf("Desk"), sold)
    }
}
