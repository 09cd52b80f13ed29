/*
 * Runs BrandsActivity against the test backend with two brands in the master set and follows one
 * brand from the list to the search it opens. The list must first hold both brands. Typing into
 * the search box must then narrow it to the matching brand. A tap on that row must start
 * HomeActivity on the search result view with that brand's id in the search criteria. The backend
 * is started before and stopped after each test, so the master set given here stays within this
 * test.
 */
package com.lordemex.ramen.brands

import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.MasterSet
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.home.HomeActivity
import com.lordemex.ramen.home.HomeViewId
import com.lordemex.ramen.search.SearchArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The brands screen opens on all brands: the typed text narrows the master data's brands, and a tap opens Home's search for that brand. */
@RunWith(RobolectricTestRunner::class)
class BrandsActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun aTypedBrandOpensItsSearch() {
        TestBackend.backend.masterSet = MasterSet.Builder()
            .itemBrands(listOf(ItemBrand.with { id(7); name("Acme") }, ItemBrand.with { id(8); name("Zeta") })).build()

        val activity = Robolectric.buildActivity(BrandsActivity::class.java,
            BrandsActivity.newIntent(RuntimeEnvironment.getApplication(), "Brands")).setup().get()
        val list = activity.findViewById<ListView>(R.id.listView)
        // The brands arrive asynchronously, so waitFor idles the main looper until the adapter
        // holds both.
        assertTrue(TestBackend.waitFor { list.adapter.count == 2 })

        activity.findViewById<AutoCompleteTextView>(R.id.search_box).setText("ze")
        // Out of Acme and Zeta, the text "ze" is expected to leave Zeta alone, so one row must
        // remain.
        assertTrue(TestBackend.waitFor { list.adapter.count == 1 })
        // A ListView under test has no child views until they are populated; populateItems builds
        // them so that getChildAt(0) returns a row.
        shadowOf(list).populateItems()
        val row = list.getChildAt(0)
        assertEquals("Zeta", row.findViewById<TextView>(R.id.label).text.toString())

        row.performClick()
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, search.component!!.className)
        assertEquals(HomeViewId.SEARCH_RESULT.name, search.getStringExtra("current_tag"))
        val args = search.getBundleExtra("bundle")!!
        // Zeta was given id 8, so the criteria carry only that brand, and the search type
        // SEARCH_SUGGEST marks that it came from the typed text.
        assertEquals(listOf(8), (args.getSerializable(SearchArgs.CRITERIA) as SearchCriteria).brandId)
        assertEquals("SEARCH_SUGGEST", args.getString(SearchArgs.SEARCH_TYPE))
    }
}
