/*
 * Tests the SKU browse screen under Robolectric against a Backend server that is started before
 * each test. Its URL is published under API_URL_PROPERTY and removed afterwards. The test sells
 * three items through the Koin-held ApiClient, opens SkuBrowseActivity with a keyword criterion,
 * and reads the names shown in the browse fragment's list. It then taps the search bar and checks
 * that the search fragment is in search mode and the toolbar is hidden.
 */
package com.lordemex.ramen.sku

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.lordemex.backend.Backend
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.FacetConfig
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.di.API_URL_PROPERTY
import com.lordemex.ramen.sku.browse.SkuBrowseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** SKU browsing: the group's items under its config's criteria, and the search opened from its bar. */
@RunWith(RobolectricTestRunner::class)
class SkuBrowseTest {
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
     * Waits up to five seconds for the fragment's list adapter to hold items. It then lays the
     * list out at a fixed size and returns the set of its rows' image descriptions, which carry
     * the item names.
     */
    private fun shownNames(activity: SkuBrowseActivity, tag: String): Set<String> {
        val deadline = System.currentTimeMillis() + 5000
        lateinit var list: RecyclerView
        do {
            shadowOf(Looper.getMainLooper()).idle()
            list = activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById(R.id.search_result_list)
        } while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline && Thread.sleep(20) == Unit)
        // RecyclerView creates child rows only on layout, so without this measure and layout at
        // 480 by 1600 pixels childCount would stay zero. Only rows that fit in that area are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.imageViewItemImage).contentDescription.toString() }.toSet()
    }

    @Test
    fun browseShowsTheGroupsItemsAndItsSearchBarOpensTheSearchWithoutToolbar() {
        listOf("Film camera", "Camera strap", "Road bike").forEach {
            KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
                .sell(SellItemRequest.Builder().item(SellItem.Builder().name(it).price(900).build()).build()).blockingGet()
        }
        // Only the keyword camera is set. The expected result has it matching both names that
        // contain it, whatever the case, and leaving out the third item.
        val config = FacetConfig.Builder().baseCriteria(SearchCriteria.Builder().keyword("camera").build()).build()
        val intent = SkuBrowseActivity.createIntent(RuntimeEnvironment.getApplication(), "Cameras", "group1", config, null)
        val activity = Robolectric.buildActivity(SkuBrowseActivity::class.java, intent).setup().get()

        assertEquals("Cameras", activity.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(setOf("Film camera", "Camera strap"), shownNames(activity, "browse"))

        activity.findViewById<View>(R.id.sku_browse_search).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment tagged search is cast to skubrowse.SkuBrowseFragment so the test can ask
        // for its mode.
        assertEquals(true, (activity.supportFragmentManager.findFragmentByTag("search") as skubrowse.SkuBrowseFragment).isSearchMode())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar).visibility)
    }
}
