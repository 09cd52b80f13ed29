/*
 * Hosts SearchFilterFragment in a bare FragmentActivity, with a master set holding one brand, and
 * drives it by clicks. Results are read back from the SearchFilterViewModel that Koin provides.
 * The brand row's label must match the name the master set gives brand id 5. A click on the sold
 * status must show up in the view model's current criteria. Reset must empty the brand and status
 * lists but keep the keyword.
 */
package com.lordemex.ramen.search.filter

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.MasterSet
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.Item
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The filter drawer: its rows show the criteria's picks, its status rows edit them, and reset clears them. */
@RunWith(RobolectricTestRunner::class)
class SearchFilterFragmentTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun theDrawerShowsTheBrandPickedEditsTheStatusAndResetClearsTheFilters() {
        // Only brand id 5 exists, so the criteria's brandId list of 5 can only resolve to the
        // label Acme.
        TestBackend.backend.masterSet = MasterSet.with { itemBrands(listOf(ItemBrand.with { id(5); name("Acme") })) }
        val criteria = SearchCriteria.Builder().keyword("desk").brandId(listOf(5)).build()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SearchFilterFragment.newInstance(criteria, SearchFrom.SEARCH)).commitNow()
        val filter = KoinJavaComponent.get<SearchFilterViewModel>(SearchFilterViewModel::class.java)
        val brand = activity.findViewById<View>(R.id.brand).findViewById<TextView>(R.id.filter_condition_item)
        // The value waitFor returns is not asserted here; the assert on the next line is what
        // fails if the label never arrives.
        TestBackend.waitFor { brand.text.toString() == "Acme" }
        assertEquals("Acme", brand.text.toString())

        activity.findViewById<View>(R.id.status_sold).performClick()
        assertEquals(true, TestBackend.waitFor { filter.current.status == listOf(Item.Status.SOLD_OUT) })

        activity.findViewById<View>(R.id.filter_reset).performClick()
        assertEquals(true, TestBackend.waitFor { filter.current.brandId.isEmpty() && filter.current.status.isEmpty() })
        // The keyword lies outside what reset clears, so desk from the starting criteria is still
        // there.
        assertEquals("desk", filter.current.keyword)
    }
}
