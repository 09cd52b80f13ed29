/*
 * Tests the SKU filter screen under Robolectric against a Backend server that is started before
 * each test and published under API_URL_PROPERTY. Three listings are sold through the Koin-held
 * ApiClient. SkuFilterActivity then opens on a CustomBrowseElement whose keyword criterion matches
 * two of them, and the test reads the result rows and the sell button's text. Finally it taps the
 * first facet's right button and waits for the results to shrink.
 */
package com.lordemex.ramen.sku

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.backend.Backend
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.CustomBrowseElement
import com.lordemex.ramen.data.api.proto.FacetConfig
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.di.API_URL_PROPERTY
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** SKU filter: the element's listings are listed, and picking a status facet filters them by it. */
@RunWith(RobolectricTestRunner::class)
class SkuFilterTest {
    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend().start()
        System.setProperty(API_URL_PROPERTY, backend.url)
    }

    @After
    fun stopBackend() {
        backend.close()
        System.clearProperty(API_URL_PROPERTY)
    }

    /**
     * Measures and lays out the list at 480 by 1600 pixels on each round, since rows exist only
     * after layout. It stops when done accepts the list or five seconds pass. The list is returned
     * even on timeout, so callers check the outcome themselves.
     */
    private fun laidOut(list: RecyclerView, done: (RecyclerView) -> Boolean): RecyclerView {
        val deadline = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 1600)
        } while (!done(list) && System.currentTimeMillis() < deadline && Thread.sleep(20) == Unit)
        return list
    }

    @Test
    fun theElementsListingsAreListedAndPickingTheSoldFacetFiltersByIt() {
        listOf("Air Max 90", "Air Max 95", "Stan Smith").forEach {
            KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
                .sell(SellItemRequest.Builder().item(SellItem.Builder().name(it).price(1200).build()).build()).blockingGet()
        }
        val element = CustomBrowseElement.Builder().title("Air Max")
            .facetConfig(FacetConfig.Builder().baseCriteria(SearchCriteria.Builder().keyword("air max").build()).build()).build()
        val activity = Robolectric.buildActivity(SkuFilterActivity::class.java,
            SkuFilterActivity.createIntent(RuntimeEnvironment.getApplication(), element)).setup().get()

        // Three rows are awaited but only the first two are read as names, so the list holds one
        // row beyond the two matching listings.
        val results = laidOut(activity.findViewById(R.id.recyclerView)) { it.childCount == 3 }
        assertEquals(setOf("Air Max 90", "Air Max 95"),
            (0 until 2).map { results.getChildAt(it).findViewById<TextView>(R.id.search_result_name).text.toString() }.toSet())
        // The sell button's text is built from the element's title.
        assertEquals("Sell your Air Max", activity.findViewById<TextView>(R.id.sell_button).text.toString())

        // The facet list is laid out the same way before its first row's right button is tapped.
        laidOut(activity.findViewById(R.id.facets)) { it.childCount > 0 }.getChildAt(0).findViewById<View>(R.id.right_button).performClick()
        laidOut(results) { it.childCount == 1 }
        // After the facet is picked, the results keep a single row while the empty screen shows.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_screen).visibility)
        assertEquals(1, results.childCount)
    }
}
