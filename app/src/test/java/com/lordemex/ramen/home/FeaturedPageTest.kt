/*
 * Opens FeaturedPageActivity for a page added to TestBackend's backend and checks its toolbar
 * title and its items. sell lists an item through ItemApi and returns the new id. Two of the three
 * items sold go into the page, so the third must not show. The test polls the main looper until
 * the list's adapter has rows or five seconds pass. It then measures and lays out the RecyclerView
 * by hand, so child views exist to read.
 */
package com.lordemex.ramen.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.featured.FeaturedPageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A featured page opened by its id shows its title and its items, from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeaturedPageTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    /**
     * blockingGet waits for the call, so the id exists before the page is built from it.
     */
    private fun sell(name: String): String = KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
        .sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(500).build()).build()).blockingGet().id

    @Test
    fun aFeaturedPageShowsItsTitleAndItems() {
        val ids = listOf(sell("Leather bag"), sell("Silk scarf"))
        // This item is sold but left out of the page, so the check also shows that the page lists
        // only its own items.
        sell("Road bike")
        TestBackend.backend.addFeaturedPage("fp_lux", "Luxury picks", ids)

        val activity = Robolectric.buildActivity(FeaturedPageActivity::class.java,
            FeaturedPageActivity.newIntent(RuntimeEnvironment.getApplication(), "fp_lux")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.home_list)
        val deadline = System.currentTimeMillis() + 5000
        // Each pass runs the main looper's queued work and then sleeps 20 ms so background replies
        // can post back. The loop stops at the first row or after 5000 ms; a timeout passes
        // silently here and is reported by the assertions below.
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Exactly 480 by 800 pixels, so the RecyclerView binds child views for the rows that fit;
        // without this layout childCount stays zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)

        assertEquals("Luxury picks", activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
        // Reads each laid-out child's name in child order, so the order of the items is checked as
        // well.
        assertEquals(listOf("Leather bag", "Silk scarf"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.home_item_name).text.toString() })
    }
}
