package com.lordemex.ramen.search

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.backend.Backend
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.di.API_URL_PROPERTY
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

/** The search jobs through the app's own graph, against the backend stand-in with items stored in it. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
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

    private inline fun <reified T> koin(): T = KoinJavaComponent.get(T::class.java)

    private fun sell(vararg names: String, price: Int = 1200) = names.forEach {
        koin<ApiClient>().create(ItemApi::class.java)
            .sell(SellItemRequest.Builder().item(SellItem.Builder().name(it).price(price).build()).build()).blockingGet()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
        } while (!done() && System.currentTimeMillis() < deadline && Thread.sleep(20) == Unit)
    }

    /** The texts of the rows' [textId] views, as [list] shows them once laid out. */
    private fun shown(list: RecyclerView, textId: Int): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(textId).text.toString() }
    }

    private fun listShowing(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return RecyclerView(activity).also {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = adapter
            activity.setContentView(it)
        }
    }

    private fun keyword(keyword: String) = SearchCriteria.Builder().keyword(keyword)

    /** SearchResultFragment for [criteria], as HomeActivity adds it, once its search has answered. */
    private fun searchFor(criteria: SearchCriteria): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val args = Bundle().apply { putSerializable(SearchArgs.CRITERIA, criteria) }
        val fragment = SearchResultFragment.newInstance(args)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        idleUntil {
            view.findViewById<RecyclerView>(R.id.search_result_list).adapter!!.itemCount > 0 ||
                view.findViewById<View>(R.id.search_result_empty).visibility == View.VISIBLE
        }
        return view
    }

    @Test
    fun aKeywordSearchShowsTheMatchingStoredItemsAndIsRemembered() {
        sell("Oak desk", "Desk lamp", "Road bike")

        val view = searchFor(keyword("desk").build())

        assertEquals(setOf("Oak desk", "Desk lamp"), shown(view.findViewById(R.id.search_result_list), R.id.search_result_name).toSet())
        assertEquals("$1,200", shown(view.findViewById(R.id.search_result_list), R.id.search_result_price)[0])
        assertEquals(View.GONE, view.findViewById<View>(R.id.search_result_empty).visibility)
        idleUntil { koin<RecentSearchService>().recentSearches().blockingGet().isNotEmpty() }
        assertEquals(listOf("desk"), koin<RecentSearchService>().recentSearches().blockingGet().map { it.keyword })
    }

    @Test
    fun aSearchWithNoMatchShowsTheEmptyState() {
        sell("Road bike")

        val view = searchFor(keyword("piano").build())

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.search_result_empty).visibility)
        assertEquals(0, view.findViewById<RecyclerView>(R.id.search_result_list).adapter!!.itemCount)
    }

    @Test
    fun filtersNarrowTheResultsTheSortOrdersThemAndClearingFiltersRestoresThem() {
        sell("Oak desk", price = 300)
        sell("Desk lamp", price = 20)
        sell("Pine desk", price = 150)
        val names = { view: View -> shown(view.findViewById(R.id.search_result_list), R.id.search_result_name) }

        assertEquals(listOf("Desk lamp", "Pine desk"), names(searchFor(keyword("desk").maxPrice(200).sort(SearchCriteria.Sort.LOWEST_PRICE).build())))
        assertEquals(listOf("Oak desk", "Pine desk", "Desk lamp"), names(searchFor(keyword("desk").sort(SearchCriteria.Sort.HIGHEST_PRICE).build())))
        assertEquals(setOf("Oak desk", "Pine desk", "Desk lamp"), names(searchFor(keyword("desk").build())).toSet())
    }

    @Test
    fun typingShowsTheMatchingStoredItemsAsSuggestionsAndATapPicksOne() {
        sell("Oak desk", "Desk lamp", "Road bike")
        var picked: SuggestedKeywordItem? = null
        val adapter = SearchSuggestAdapter(object : SuggestionListener {
            override fun onSuggestionSelected(suggestedKeyword: SuggestedKeywordItem) { picked = suggestedKeyword }
        })
        val viewModel = koin<SearchSuggestViewModel>()
        viewModel.suggestedKeywords().subscribe { adapter.setSuggestions(it) }

        viewModel.loadSuggestions("desk").blockingAwait()

        val list = listShowing(adapter)
        val rows = shown(list, R.id.suggestion_title)
        assertEquals(setOf("Oak desk", "Desk lamp"), rows.toSet())
        list.getChildAt(1).performClick()
        assertEquals(1, picked!!.position)
        assertEquals(rows[1], picked!!.keyword.keyword)
    }

    @Test
    fun recentSearchesAreKeptOnTheDeviceNewestFirstAndOnce() {
        val service = koin<RecentSearchService>()
        listOf("desk", "lamp", "desk").forEach {
            service.setRecentSearch(SearchCriteria.Builder().keyword(it).build()).blockingAwait()
        }

        val adapter = SearchRecentAdapter().apply { items = RecentSearchService(koin()).recentSearches().blockingGet() }

        assertEquals(listOf("desk", "lamp"), shown(listShowing(adapter), R.id.recent_search_title))
    }
}
