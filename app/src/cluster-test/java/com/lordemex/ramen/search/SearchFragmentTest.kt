package com.lordemex.ramen.search

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.view.HorizontalListView
import com.lordemex.ramen.search.recent.RecentSearchService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search screen lists the recent searches, newest first, and its "clear all" forgets them; it shows the items opened lately. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun theRecentSearchesShowAndClearAllForgetsThem() {
        val recent = KoinJavaComponent.get<RecentSearchService>(RecentSearchService::class.java)
        listOf("desk", "lamp").forEach { recent.setRecentSearch(SearchCriteria.Builder().keyword(it).build()).blockingAwait() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SearchFragment.newInstance()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.list_view_recents)
        TestBackend.waitFor { list.adapter?.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals("lamp", list.getChildAt(0).findViewById<TextView>(R.id.recent_search_title).text.toString())

        activity.findViewById<TextView>(R.id.clear_recent).performClick()
        assertEquals(true, TestBackend.waitFor { list.adapter?.itemCount == 0 })
        assertEquals(emptyList<SearchCriteria>(), recent.recentSearches().blockingGet())
    }

    @Test
    fun theItemsOpenedShowInTheRecentlyViewedRowAndATapOpensOne() {
        val items = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
        val desk = items.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Oak desk").price(300).build()).build()).blockingGet().id
        items.get(desk).blockingGet()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SearchFragment.newInstance()).commitNow()
        val row = activity.findViewById<HorizontalListView>(R.id.recently_viewed)
        val list = row.findViewById<RecyclerView>(R.id.recycler_view)
        TestBackend.waitFor { list.adapter?.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        assertEquals(desk, shadowOf(activity).nextStartedActivity.getStringExtra("itemId"))
    }
}
