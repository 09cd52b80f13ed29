/*
 * Hosts TopBrandsFragment in a bare FragmentActivity against the test backend and checks that a
 * brand with an item on sale is listed and leads to a brand search. The brand is known to the
 * backend through the master set. An item is sold under its id before the fragment opens, so the
 * top brands answer has something to list. After the first card binds, a click must start
 * HomeActivity on the search result view with the brand id in the criteria and SEARCH_BRAND as the
 * search type.
 */
package com.lordemex.ramen.brands

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.MasterSet
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.home.HomeActivity
import com.lordemex.ramen.home.HomeViewId
import com.lordemex.ramen.search.SearchArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The top brands page (BrandsActivity's second tab): the backend's top brands by name; a tap opens Home's search for that brand. */
@RunWith(RobolectricTestRunner::class)
class TopBrandsFragmentTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun aBrandTapOpensASearchForTheBrand() {
        TestBackend.backend.masterSet = MasterSet.Builder().itemBrands(listOf(ItemBrand.with { id(7); name("Acme") })).build()
        // The item is sold through the API client from Koin, so it lands on the same backend the
        // fragment later queries; blockingGet waits for the sale to finish first.
        KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java)
            .sell(SellItemRequest.Builder().item(SellItem.Builder().name("Road bike").price(100).brandId(7).build()).build()).blockingGet()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment to the activity's content view at once, so its list can be
        // looked up on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TopBrandsFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.brands_list)
        // The view holder at position 0 exists only after the backend's answer has been bound and
        // laid out.
        assertTrue(TestBackend.waitFor { list.findViewHolderForAdapterPosition(0) != null })
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Acme", card.findViewById<TextView>(R.id.label).text.toString())

        card.performClick()
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, search.component!!.className)
        assertEquals(HomeViewId.SEARCH_RESULT.name, search.getStringExtra("current_tag"))
        val args = search.getBundleExtra("bundle")!!
        // Acme's id 7 is the brand the item was sold under, so it is the only id in the criteria.
        assertEquals(listOf(7), (args.getSerializable(SearchArgs.CRITERIA) as SearchCriteria).brandId)
        assertEquals("SEARCH_BRAND", args.getString(SearchArgs.SEARCH_TYPE))
    }
}
