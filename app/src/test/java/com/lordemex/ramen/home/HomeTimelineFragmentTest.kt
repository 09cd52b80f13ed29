/*
 * Drives Home's timeline against TestBackend's stored data: a category and a brand in the master
 * set, one item sold in both, and a "bike" search, all in place before HomeActivity opens. The
 * test waits until the category, top-search and brand sections and an item cell are all present.
 * It then checks that tapping a category starts CategoryActivity, switches the bottom navigation
 * to the sell tab, and checks that "List an item" starts SellActivity. The companion helpers lay
 * the list out at a fixed size, collect its texts, and tap a view found by the text it shows.
 */
package com.lordemex.ramen.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.category.CategoryActivity
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.MasterSet
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchRequest
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.itemcell.ItemCellView
import com.lordemex.ramen.sell.view.SellActivity
import login.LoginStateSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Home's timeline (HomeTimelineFragment, as Home shows it): its rows from the backend's stored data, and the screens they open. */
@RunWith(RobolectricTestRunner::class)
class HomeTimelineFragmentTest {
    @Before
    fun start() {
        TestBackend.start()
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u1").name("Ann").build())
    }

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun theRowsShowTheStoredDataAndOpenTheirScreens() {
        // The master set is stored before Home opens; ids 1 and 5 match the categoryId and brandId
        // of the item sold next, so the rows can show the names Bikes and Acme.
        TestBackend.backend.masterSet = MasterSet.with {
            itemCategories(listOf(ItemCategory.with { id(1); name("Bikes") }))
            itemBrands(listOf(ItemBrand.with { id(5); name("Acme") }))
        }
        KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
            .sell(SellItemRequest.Builder().item(SellItem.Builder().name("Road bike").price(100).categoryId(1).brandId(5).build()).build()).blockingGet()
        // A search for "bike" is made before Home loads; the wait below expects that keyword among
        // the texts, next to "Top searches".
        KoinJavaComponent.get<SearchApi>(SearchApi::class.java).search(SearchRequest.Builder().criteria(SearchCriteria.Builder().keyword("bike").build()).build()).blockingGet()
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.recycler_home)
        // The list's texts are passed as the failure message, so a timeout shows what was on
        // screen.
        assertTrue(texts(list).toString(), TestBackend.waitFor {
            texts(list).containsAll(listOf("Categories", "Bikes", "Top searches", "bike", "Shop by brand", "Acme")) && itemCell(list) != null
        })

        click(list, "Bikes")
        // nextStartedActivity takes the most recently started intent off the shadow activity's
        // queue.
        val category = shadowOf(home).nextStartedActivity
        assertEquals(CategoryActivity::class.java.name, category.component!!.className)

        // Setting selectedItemId switches tabs as a tap would; the sell page's fragment is then
        // looked up by the tag HomeViewId.SELL_HOME.name.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_sell
        // This is a lambda so that each call looks the fragment up again; it returns null until
        // the fragment and its view exist.
        val sellList = { home.supportFragmentManager.findFragmentByTag(HomeViewId.SELL_HOME.name)?.view?.findViewById<RecyclerView>(R.id.recycler_home) }
        // Comparing with true makes a null, meaning no sell list yet, count as not ready.
        assertTrue(TestBackend.waitFor { sellList()?.let { texts(it).containsAll(listOf("List an item", "Your listings")) } == true })
        click(sellList()!!, "List an item")
        assertEquals(SellActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    companion object {
        /** The list's texts with all its rows laid out. */
        fun texts(list: RecyclerView): List<String> {
            // A RecyclerView only creates child views for rows within its bounds, so a 4000px
            // exact height lets many rows be laid out before their texts are read.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 4000)
            return TestBackend.texts(list)
        }

        /** The list's first item cell. */
        fun itemCell(list: RecyclerView): View? = (0 until list.childCount).map(list::getChildAt).firstOrNull { it is ItemCellView }

        /** Taps the view that shows [text] (the nearest of its ancestors that takes taps). */
        fun click(root: View, text: String) {
            var view: View? = find(root, text)
            // Climbs the parents until one has a click listener; if the text is not found or no
            // ancestor listens, view ends up null and the !! below throws NullPointerException.
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            view!!.performClick()
        }

        /**
         * Depth-first search in child order that returns the first TextView whose whole text
         * equals the one given.
         */
        private fun find(view: View, text: String): View? = when {
            view is android.widget.TextView && view.text.toString() == text -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
            else -> null
        }
    }
}
