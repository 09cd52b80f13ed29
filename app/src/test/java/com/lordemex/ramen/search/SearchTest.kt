/*
 * Robolectric tests of the search screens built from the app's Koin graph, with a local Backend
 * whose URL is published under API_URL_PROPERTY. Each test stores items through ItemApi, sometimes
 * after giving the backend its master data, then drives a screen, adapter or view model and reads
 * what a laid-out RecyclerView or ListView shows. The filter screens all write to the one
 * SearchFilterViewModel that Koin hands out: a test loads criteria into it, taps through an
 * activity, then reruns the search with filter.current through searchFor. idleUntil and the layout
 * helpers exist because answers arrive asynchronously and rows exist as views only after measure
 * and layout.
 */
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
import com.lordemex.ramen.data.api.proto.SearchRequest
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.di.API_URL_PROPERTY
import com.lordemex.ramen.search.recent.RecentSearchService
import com.lordemex.ramen.search.filter.BrandFilterActivity
import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.data.api.proto.SearchCondition
import com.lordemex.ramen.search.home.SavedSearchView
import com.lordemex.ramen.search.model.ItemCount
import com.lordemex.ramen.search.model.SavedSearch
import com.lordemex.ramen.service.masterdata.MasterData
import com.lordemex.ramen.search.filter.CategoryFilterActivity
import com.lordemex.ramen.search.filter.ConditionFilterActivity
import com.lordemex.ramen.search.filter.SearchFilterViewModel
import com.lordemex.ramen.search.filter.SearchSortActivity
import com.lordemex.ramen.search.filter.SizeFilterActivity
import com.lordemex.ramen.data.api.proto.ItemSize
import com.lordemex.ramen.data.api.proto.ItemSizeGroup
import com.lordemex.ramen.search.filter.color.ColorFilterActivity
import com.lordemex.ramen.data.api.proto.ItemColor
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.ItemCondition
import com.lordemex.ramen.data.api.proto.MasterSet
import android.view.ViewGroup
import android.widget.ListView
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
    /**
     * A new Backend is started before each test and closed after it, so each test sells into its
     * own instance.
     */
    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend().start()
        // The URL goes into the system property named by the app's DI module before any test asks
        // Koin for an API.
        System.setProperty(API_URL_PROPERTY, backend.url)
    }

    @After
    fun stopBackend() {
        backend.close()
        // Clearing the property keeps a later test from reaching this closed backend.
        System.clearProperty(API_URL_PROPERTY)
    }

    /**
     * reified lets a call such as koin<ItemApi>() pass ItemApi::class.java without naming the
     * class twice.
     */
    private inline fun <reified T> koin(): T = KoinJavaComponent.get<T>(T::class.java)

    /**
     * Each name becomes one stored item at the same price; the item block runs on the SellItem
     * builder after name and price, so a test can add ids such as conditionId or sizeId.
     * blockingGet waits for each sale, so every item is stored before the test searches.
     */
    private fun sell(vararg names: String, price: Int = 1200, item: SellItem.Builder.() -> Unit = {}) = names.forEach {
        koin<ApiClient>().create(ItemApi::class.java)
            .sell(SellItemRequest.Builder().item(SellItem.Builder().name(it).price(price).apply(item).build()).build()).blockingGet()
    }

    /**
     * Runs the main looper's queued work, then checks done every 20 ms for at most 5 s; when time
     * runs out it returns quietly and the assertions that follow report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
        } while (!done() && System.currentTimeMillis() < deadline && Thread.sleep(20) == Unit)
    }

    /** The texts of the rows' [textId] views (an item cell's photo: its description), as [list] shows them once laid out. */
    private fun shown(list: RecyclerView, textId: Int): List<String> {
        // An exact 480x1600 size lays out only the rows that fit; rows below that height are not
        // child views and are not counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        // Reads a TextView's text and otherwise the view's contentDescription, in child order,
        // which with a LinearLayoutManager is adapter order.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(textId).let { v -> (v as? TextView)?.text ?: v.contentDescription }.toString() }
    }

    /**
     * A bare Activity hosts the list so an adapter can be shown and laid out without its screen;
     * the LinearLayoutManager stacks rows top to bottom.
     */
    private fun listShowing(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return RecyclerView(activity).also {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = adapter
            activity.setContentView(it)
        }
    }

    /**
     * Returns the builder, not built criteria, so callers can add a price limit, sort or ids
     * before build().
     */
    private fun keyword(keyword: String) = SearchCriteria.Builder().keyword(keyword)

    /** SearchResultFragment for [criteria], as HomeActivity adds it, once its search has answered. */
    private fun searchFor(criteria: SearchCriteria): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The criteria travel to the fragment as a Serializable under SearchArgs.CRITERIA.
        val args = Bundle().apply { putSerializable(SearchArgs.CRITERIA, criteria) }
        val fragment = SearchResultFragment.newInstance(args)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        // Waits until either rows appear or the empty view is shown, so it returns for a hit and a
        // miss alike; the result list must already have its adapter or the !! throws.
        idleUntil {
            view.findViewById<RecyclerView>(R.id.search_result_list).adapter!!.itemCount > 0 ||
                view.findViewById<View>(R.id.search_result_empty).visibility == View.VISIBLE
        }
        return view
    }

    @Test
    fun aKeywordSearchShowsTheMatchingStoredItemsATapOpensOneAndItIsRemembered() {
        sell("Oak desk", "Desk lamp", "Road bike")

        val view = searchFor(keyword("desk").build())

        // Compared as sets since no sort is given: both names contain "desk" whatever the case,
        // while "Road bike" does not.
        assertEquals(setOf("Oak desk", "Desk lamp"), shown(view.findViewById(R.id.search_result_list), R.id.imageViewItemImage).toSet())
        // Every item was sold at the default 1200, so whichever row comes first shows it formatted
        // as "$1,200".
        assertEquals("$1,200", shown(view.findViewById(R.id.search_result_list), R.id.textViewPrice)[0])
        assertEquals(View.GONE, view.findViewById<View>(R.id.search_result_empty).visibility)
        val cell = view.findViewById<RecyclerView>(R.id.search_result_list).getChildAt(0)
        cell.performClick()
        // The expected id comes from running the same query through SearchApi and taking the item
        // whose name equals the tapped cell's photo description; single throws if no item or more
        // than one has that name.
        assertEquals(koin<ApiClient>().create(SearchApi::class.java).search(SearchRequest.Builder().criteria(keyword("desk").build()).build())
            .blockingGet().dataSet.items.values.single { it.name == cell.findViewById<View>(R.id.imageViewItemImage).contentDescription }.id,
            shadowOf(view.context as Activity).nextStartedActivity.getStringExtra("itemId"))
        // The search is recorded asynchronously, so this polls until the service holds an entry
        // before comparing.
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
        // Prices 300, 20 and 150 give each sort a distinct order.
        sell("Oak desk", price = 300)
        sell("Desk lamp", price = 20)
        sell("Pine desk", price = 150)
        val names = { view: View -> shown(view.findViewById(R.id.search_result_list), R.id.imageViewItemImage) }

        // maxPrice 200 drops Oak desk at 300, and LOWEST_PRICE puts Desk lamp at 20 before Pine
        // desk at 150.
        assertEquals(listOf("Desk lamp", "Pine desk"), names(searchFor(keyword("desk").maxPrice(200).sort(SearchCriteria.Sort.LOWEST_PRICE).build())))
        // HIGHEST_PRICE orders them 300, 150, 20.
        assertEquals(listOf("Oak desk", "Pine desk", "Desk lamp"), names(searchFor(keyword("desk").sort(SearchCriteria.Sort.HIGHEST_PRICE).build())))
        // With no limit and no sort all three return, compared as a set.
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
        // Subscribing before loading makes the emitted suggestions reach the adapter.
        viewModel.suggestedKeywords().subscribe { adapter.setSuggestions(it) }

        viewModel.loadSuggestions("desk").blockingAwait()

        val list = listShowing(adapter)
        val rows = shown(list, R.id.suggestion_title)
        assertEquals(setOf("Oak desk", "Desk lamp"), rows.toSet())
        // Taps the second row: the listener must get position 1 and that row's keyword, so the
        // check uses the order the rows were actually shown in.
        list.getChildAt(1).performClick()
        assertEquals(1, picked!!.position)
        assertEquals(rows[1], picked!!.keyword.keyword)
    }

    @Test
    fun recentSearchesAreKeptOnTheDeviceNewestFirstAndOnce() {
        val service = koin<RecentSearchService>()
        // "desk" is saved twice; the expected list keeps it once, moved to the top as the newest.
        listOf("desk", "lamp", "desk").forEach {
            service.setRecentSearch(SearchCriteria.Builder().keyword(it).build()).blockingAwait()
        }

        // koin() infers the constructor's parameter type; a second service reading the same list
        // shows the searches are stored, not held by the first service.
        val adapter = SearchRecentAdapter().apply { items = RecentSearchService(koin()).recentSearches().blockingGet() }

        assertEquals(listOf("desk", "lamp"), shown(listShowing(adapter), R.id.recent_search_title))
    }

    /** The row of [list] (laid out) whose [textId] view (0: the row itself) shows [text]. */
    private fun row(list: ViewGroup, textId: Int, text: String): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        // first throws NoSuchElementException if no laid-out row shows text; with textId 0 every
        // row itself must be a TextView.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { (if (textId == 0) it as TextView else it.findViewById<TextView>(textId)).text == text }
    }

    @Test
    fun theConditionCategoryBrandAndColourFilterScreensNarrowTheResultsAndClearingRestoresThem() {
        // The ids here match those given to the items below, so each filter has names to show and
        // items to match.
        backend.masterSet = MasterSet.with {
            itemConditions(listOf(ItemCondition.with { id(1); name("New") }, ItemCondition.with { id(2); name("Used") }))
            itemCategories(listOf(ItemCategory.with { id(10); name("Tables") }, ItemCategory.with { id(20); name("Lighting") }))
            itemBrands(listOf(ItemBrand.with { id(5); name("Acme") }, ItemBrand.with { id(6); name("Zeta") }))
            itemColors(listOf(ItemColor.with { id(7); name("black"); hexCode("#000000") }, ItemColor.with { id(8); name("white"); hexCode("#FFFFFF") }))
        }
        sell("Oak desk") { conditionId(1); categoryId(10); brandId(5); colorId(7) }
        sell("Desk lamp") { conditionId(2); categoryId(20); brandId(5); colorId(8) }
        sell("Pine desk") { conditionId(2); categoryId(10); brandId(6); colorId(8) }
        // The set every reset is expected to bring back.
        val all = setOf("Oak desk", "Desk lamp", "Pine desk")
        val filter = koin<SearchFilterViewModel>()
        filter.loadCriteria(keyword("desk").build()).blockingAwait()
        // A lambda, so each call searches with whatever filter.current holds at that moment.
        val found = { shown(searchFor(filter.current).findViewById(R.id.search_result_list), R.id.imageViewItemImage).toSet() }

        val condition = Robolectric.buildActivity(ConditionFilterActivity::class.java).setup().get()
        val conditions = condition.findViewById<RecyclerView>(R.id.condition_recycler_view)
        // The expected count is one more than the two master-set conditions.
        idleUntil { conditions.adapter!!.itemCount == 3 }
        row(conditions, R.id.check_mark_label, "Used").performClick()
        // The tap reaches the shared view model asynchronously; waiting keeps found() from
        // searching with the old criteria.
        idleUntil { filter.current.conditionId.isNotEmpty() }
        // "Used" is condition 2, held by Desk lamp and Pine desk.
        assertEquals(setOf("Desk lamp", "Pine desk"), found())
        // Reset clears the condition and closes the screen, after which all three items return.
        condition.findViewById<View>(R.id.reset).performClick()
        idleUntil { condition.isFinishing }
        assertEquals(all, found())

        val category = Robolectric.buildActivity(CategoryFilterActivity::class.java).setup().get()
        val categories = category.findViewById<RecyclerView>(R.id.category_recycler_view)
        idleUntil { categories.adapter!!.itemCount == 3 }
        // "Tables" is category 10, held by Oak desk and Pine desk.
        row(categories, 0, "Tables").performClick()
        assertEquals(setOf("Oak desk", "Pine desk"), found())
        category.findViewById<View>(R.id.reset).performClick()
        idleUntil { category.isFinishing }
        assertEquals(all, found())

        val brand = Robolectric.buildActivity(BrandFilterActivity::class.java).setup().get()
        val brands = brand.findViewById<ListView>(R.id.brand_list)
        idleUntil { brands.adapter.count == 3 }
        // Picking a brand closes the screen by itself, as the wait below shows; "Acme" is brand 5,
        // held by Oak desk and Desk lamp.
        row(brands, 0, "Acme").performClick()
        idleUntil { brand.isFinishing }
        assertEquals(setOf("Oak desk", "Desk lamp"), found())
        // A new brand screen shows the current pick from the shared view model, and its close
        // button then empties brandId.
        val again = Robolectric.buildActivity(BrandFilterActivity::class.java).setup().get()
        idleUntil { again.findViewById<TextView>(R.id.selected_brand_name).text == "Acme" }
        again.findViewById<View>(R.id.search_action_close).performClick()
        idleUntil { filter.current.brandId.isEmpty() }
        assertEquals(all, found())

        // Ticks the colour row whose title equals pick exactly and applies it; the list holds just
        // the two master-set colours.
        val colorFilter = { pick: String ->
            val color = Robolectric.buildActivity(ColorFilterActivity::class.java).setup().get()
            val colors = color.findViewById<RecyclerView>(R.id.color_list)
            idleUntil { colors.adapter!!.itemCount == 2 }
            row(colors, R.id.title, pick).performClick()
            color.findViewById<View>(R.id.apply).performClick()
            idleUntil { color.isFinishing }
        }
        // "Black" is colour 7, held only by Oak desk.
        colorFilter("Black")
        idleUntil { filter.current.colorId.isNotEmpty() }
        assertEquals(setOf("Oak desk"), found())
        // Applying the same colour a second time unticks it, so colorId empties and all three
        // items return.
        colorFilter("Black")
        idleUntil { filter.current.colorId.isEmpty() }
        assertEquals(all, found())
    }

    @Test
    fun aSearchCanBeSavedFromItsResultsAndASavedSearchReruns() {
        sell("Oak desk", "Road bike")
        val results = searchFor(keyword("desk").build())
        results.findViewById<View>(R.id.search_result_save).performClick()
        // Runs the click's queued work so the "save_search" dialog is added before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (results.context as FragmentActivity).supportFragmentManager.findFragmentByTag("save_search") as EncourageSaveSearchDialog
        dialog.requireDialog().findViewById<View>(R.id.save_button).performClick()
        val api = koin<SearchApi>()
        // Saving is asynchronous, so this polls the backend's stored conditions until one appears.
        idleUntil { api.listSearchCondition().blockingGet().conditions.isNotEmpty() }
        val saved = api.listSearchCondition().blockingGet().conditions
        assertEquals(listOf("desk"), saved.map { it.criteria.keyword })

        // The saved searches' list hands the tapped search on; HomeNavigator.openSearch runs it, as here.
        var opened: SearchCondition? = null
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = SavedSearchView(activity, Robolectric.buildAttributeSet().build()).also { activity.setContentView(it) }
        // Each stored condition becomes a SavedSearch with its name and new-item count; the click
        // handler keeps the tapped condition in opened.
        list.initialize({ opened = it }, {}, saved.map { SavedSearch(it, it.name, "", ItemCount(it.newItemCount)) }, false, MasterData(MasterSet()))
        row(list.savedSearchList, R.id.saved_search_title, "desk").performClick()
        val rerun = searchFor(opened!!.criteria.newBuilder().sort(SearchCriteria.Sort.NEWEST).build())
        // Only "Oak desk" matches "desk", so the rerun shows a single row.
        assertEquals(listOf("Oak desk"), shown(rerun.findViewById(R.id.search_result_list), R.id.imageViewItemImage))
    }

    @Test
    fun theSortScreenOrdersTheResults() {
        sell("Oak desk", price = 300)
        sell("Desk lamp", price = 20)
        sell("Pine desk", price = 150)
        val filter = koin<SearchFilterViewModel>()
        filter.loadCriteria(keyword("desk").build()).blockingAwait()

        val sort = Robolectric.buildActivity(SearchSortActivity::class.java).setup().get()
        val sorts = sort.findViewById<ListView>(R.id.sort_list_view)
        idleUntil { sorts.adapter.count > 0 }
        // Picking a sort closes the screen and stores the sort in the shared view model.
        row(sorts, R.id.check_mark_label, "Price: high to low").performClick()
        idleUntil { sort.isFinishing }

        // filter.current now carries the chosen sort, so the order 300, 150, 20 is checked as a
        // list.
        assertEquals(listOf("Oak desk", "Pine desk", "Desk lamp"), shown(searchFor(filter.current).findViewById(R.id.search_result_list), R.id.imageViewItemImage))
    }

    @Test
    fun theSizeScreenNarrowsTheResultsToTheTickedSizesAndItsAnyRowRestoresThem() {
        // One size group, "Tops", holding sizes 31 and 32.
        backend.masterSet = MasterSet.with {
            itemSizes(listOf(ItemSize.Builder().id(31).name("S").build(), ItemSize.Builder().id(32).name("M (8-10)").build()))
            itemSizeGroups(listOf(ItemSizeGroup.with { id(3); name("Tops"); sizeIds(listOf(31, 32)) }))
        }
        sell("Oak desk") { sizeId(31) }
        sell("Pine desk") { sizeId(32) }
        val filter = koin<SearchFilterViewModel>()
        filter.loadCriteria(keyword("desk").build()).blockingAwait()
        // Opens the size screen, picks the "Tops" group from its two-row top list, then picks the
        // row titled pick from a three-row list that includes "Any Tops"; the sleep lets the pick
        // settle before reset is tapped, and the helper returns once the screen is finishing.
        val sizeFilter = { pick: String ->
            val size = Robolectric.buildActivity(SizeFilterActivity::class.java).setup().get()
            val list = { tag: String -> size.supportFragmentManager.findFragmentByTag(tag)?.view?.findViewById<RecyclerView>(R.id.size_list) }
            idleUntil { (list("size_top")?.adapter?.itemCount ?: 0) == 2 }
            row(list("size_top")!!, R.id.check_label, "Tops").performClick()
            idleUntil { (list("size_list")?.adapter?.itemCount ?: 0) == 3 }
            row(list("size_list")!!, R.id.check_label, pick).performClick()
            Thread.sleep(300)
            size.findViewById<View>(R.id.reset).performClick()
            idleUntil { size.isFinishing }
        }

        sizeFilter("S")
        // "S" is size 31, held only by Oak desk.
        assertEquals(setOf("Oak desk"), shown(searchFor(filter.current).findViewById(R.id.search_result_list), R.id.imageViewItemImage).toSet())
        // Picking "Any Tops" lifts the size narrowing, so both items return.
        sizeFilter("Any Tops")
        assertEquals(setOf("Oak desk", "Pine desk"), shown(searchFor(filter.current).findViewById(R.id.search_result_list), R.id.imageViewItemImage).toSet())
    }

    @Test
    fun theFilterDrawersRowsNameThePicksItsStatusAndPriceNarrowTheResultsAndResetKeepsTheKeyword() {
        backend.masterSet = MasterSet.with {
            itemCategories(listOf(ItemCategory.with { id(10); name("Tables") }))
            itemBrands(listOf(ItemBrand.with { id(5); name("Acme") }, ItemBrand.with { id(6); name("Zeta") }))
        }
        sell("Oak desk", price = 300)
        sell("Pine desk", price = 150)
        val filter = koin<SearchFilterViewModel>()
        // Category 10 and brands 5 and 6 are loaded so the drawer rows have picks to name.
        filter.loadCriteria(keyword("desk").categoryId(listOf(10)).brandId(listOf(5, 6)).build()).blockingAwait()
        assertEquals("Tables", filter.categories().blockingFirst())
        // brands() maps each id to its master-set name and joins them with ", ".
        assertEquals("Acme, Zeta", filter.brands().blockingFirst())
        val found = { shown(searchFor(filter.current).findViewById(R.id.search_result_list), R.id.imageViewItemImage).toSet() }

        // clearFilters drops the category and brands before the range is saved; 0 to 200 leaves
        // only Pine desk at 150.
        filter.clearFilters().andThen(filter.saveRange(ji.PriceRange(0, 200))).blockingAwait()
        assertEquals(setOf("Pine desk"), found())
        filter.setSalesStatus(SearchFilterViewModel.SalesStatus.SOLD).blockingAwait()
        assertEquals(SearchFilterViewModel.SalesStatus.SOLD, filter.salesStatusSubject.blockingFirst())
        // No stored item matches the SOLD status, so the search returns no rows.
        assertEquals(emptySet<String>(), found())
        filter.setShippingFee(SearchFilterViewModel.ShippingFee.FREE).blockingAwait()
        assertEquals(SearchFilterViewModel.ShippingFee.FREE, filter.shippingFeeSubject.blockingFirst())

        // clearFilters resets status, fee and range but keeps the keyword, so both desks return.
        filter.clearFilters().blockingAwait()
        assertEquals("desk", filter.current.keyword)
        assertEquals(SearchFilterViewModel.ShippingFee.ANY_FEE, filter.shippingFeeSubject.blockingFirst())
        assertEquals(setOf("Oak desk", "Pine desk"), found())
    }
}
