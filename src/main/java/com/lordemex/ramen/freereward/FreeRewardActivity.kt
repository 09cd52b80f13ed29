/*
 * Runs a search screen in which category choices, typed queries, suggestions and a filter drawer
 * all lead to searches whose results fill a three-column grid that loads further pages as it
 * scrolls. User events go out as calls on freeRewardFlux.actionCreator, and the views are redrawn
 * only from the freeRewardFlux.store streams, which are observed on the main thread. Every one of
 * those store subscriptions is made before initialize() and before the first search, which uses
 * the criteria passed in the intent. The subscriptions are gathered in one CompositeDisposable
 * that onDestroy clears along with the flux.
 */
package com.lordemex.ramen.freereward

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.dashi.data.model.ItemTapContent
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.detail.ItemDetailActivity
import com.lordemex.ramen.flux.ViewState
import com.lordemex.ramen.home.HomeNavigator
import com.lordemex.ramen.listener.ItemTapListener
import com.lordemex.ramen.navigation.ItemDetailNavigator
import com.lordemex.ramen.search.SearchResultView
import com.lordemex.ramen.search.filter.SearchFilterFragment
import com.lordemex.ramen.search.filter.SearchFrom as SearchFilterSource
import com.lordemex.ramen.sell.view.SellActivity
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.view.DrawerListenerAdapter
import com.lordemex.ramen.view.EndlessRecyclerViewScrollListener
import com.lordemex.ramen.view.SearchHeader
import com.lordemex.ramen.view.SuggestView
import com.lordemex.ramen.view.adapter.CategoryComponentAdapter
import com.lordemex.ramen.view.adapter.CategoryListAdapter
import com.lordemex.ramen.view.decoration.GridSpaceItemDecoration
import com.lordemex.ramen.view.decoration.SpaceItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.koin.java.KoinJavaComponent

class FreeRewardActivity : BaseActivity() {

    override val name = "freeReward"

    @Inject lateinit var itemDetailNavigator: ItemDetailNavigator
    @Inject lateinit var home: HomeNavigator
    @Inject lateinit var freeRewardFlux: FreeRewardFlux
    @Inject lateinit var tracker: Tracker

    @BindView(R.id.drawer_layout) lateinit var drawerLayout: DrawerLayout
    @BindView(R.id.empty) lateinit var empty: View
    @BindView(R.id.l1_category_view) lateinit var l1CategoryView: RecyclerView
    @BindView(R.id.parent_category_recycler_view) lateinit var parentCategoryRecyclerView: RecyclerView
    @BindView(R.id.progress_bar) lateinit var progressBar: ProgressBar
    @BindView(R.id.search_header) lateinit var searchHeader: SearchHeader
    @BindView(R.id.search_result_view) lateinit var searchResultView: RecyclerView
    @BindView(R.id.suggest_view) lateinit var suggestView: SuggestView
    @BindView(R.id.swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Created with the activity, so the tap listener and RecyclerView wiring in onCreate all act
     * on this one instance.
     */
    private var searchResultAdapter: SearchResultView = SearchResultView.create()
    /**
     * Lateinit because it needs the grid layout manager built in onCreate; onDestroy removes it
     * from the RecyclerView again.
     */
    private lateinit var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener

    /**
     * Carries taps on items that have an ID to the subscriber that opens the detail screen;
     * onItemTapped drops items without an ID, which is what lets that subscriber use itemId!!.
     */
    private val tappedItemProcessor = PublishProcessor.create<ItemTapContent>()
    /**
     * The Boolean carries no meaning: each emission is a request for the next page, and the page
     * token stored with the last result decides whether one is loaded.
     */
    private val loadMoreProcessor = PublishProcessor.create<Boolean>()

    /**
     * Holds the store, selection, processor and header subscriptions made in onCreate, so that
     * onDestroy can end them in one call.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dependencies are fetched from Koin here, replacing whatever the @Inject fields held;
        // tracker must be set before the selection listeners below can fire.
        itemDetailNavigator = KoinJavaComponent.get(ItemDetailNavigator::class.java)
        home = HomeNavigator()
        freeRewardFlux = KoinJavaComponent.get(FreeRewardFlux::class.java)
        tracker = KoinJavaComponent.get(Tracker::class.java)
        setContentView(R.layout.activity_reward)
        // Binding must come after setContentView so that the @BindView fields resolve to views in
        // activity_reward; every view access below depends on it.
        ButterKnife.bind(this)

        val categoryL0Adapter = CategoryComponentAdapter(false, false)
        // This listener only records the tap; the category switch itself runs through
        // selectionSubject, which is throttled further down.
        categoryL0Adapter.setSelectionListener { tracker.trackParentCategoryTap(it.category.id) }
        parentCategoryRecyclerView.adapter = categoryL0Adapter

        val categoryL1Adapter = CategoryListAdapter()
        categoryL1Adapter.setSelectionListener { tracker.trackSubCategoryTap(it.category.id) }
        l1CategoryView.adapter = categoryL1Adapter

        val horizontalSpaceSize = resources.getDimensionPixelSize(R.dimen.item_horizontal_margin)
        val verticalSpaceSize = resources.getDimensionPixelSize(R.dimen.default_space_margin)
        l1CategoryView.addItemDecoration(SpaceItemDecoration(horizontalSpaceSize, 0, verticalSpaceSize))

        searchResultAdapter.setItemTapListener(object : ItemTapListener {
            override fun onItemTapped(tappedItem: ItemTapContent) {
                if (tappedItem.itemId != null) {
                    tappedItemProcessor.onNext(tappedItem)
                }
            }

            override fun onSellTapped(keyword: String?) {
                startActivity(SellActivity.createIntent(this@FreeRewardActivity, "free_reward_result"))
            }
        })
        // One three-column manager serves both the grid and the endless-scroll listener, so the
        // listener judges the scroll position against the same layout.
        val layoutManager = GridLayoutManager(this, 3)
        endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {

            // page and totalItemsCount are ignored; the load-more subscriber finds the next page
            // from the stored result's page token instead.
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                loadMoreProcessor.onNext(true)
            }

            override fun getFooterViewType(position: Int): Int {
                return -1
            }
        }
        searchResultView.setLayoutManager(layoutManager)
        val horizontalSpacing = resources.getDimensionPixelSize(R.dimen.grid_item_horizontal_margin)
        val verticalSpacing = resources.getDimensionPixelSize(R.dimen.grid_item_vertical_margin)
        searchResultView.addItemDecoration(GridSpaceItemDecoration(horizontalSpacing, verticalSpacing))
        searchResultView.adapter = searchResultAdapter
        searchResultView.addOnScrollListener(endlessRecyclerViewScrollListener)

        swipeRefreshLayout.setOnRefreshListener {
            // Resets the listener's paging state so the list rebuilt by this refresh can trigger
            // load-more again from its start.
            endlessRecyclerViewScrollListener.resetState()

            // Reruns the criteria the store already holds; if none is stored yet, nothing is
            // cleared and no search is made.
            freeRewardFlux.store
                    .searchCriteria
                    .value
                    ?.let { criteria ->
                        searchResultAdapter.clear()
                        freeRewardFlux.actionCreator.search(criteria)
                    }
        }

        searchHeader.searchBox.hint = getString(R.string.free_reward_progress_browse)
        searchHeader.observeBackClicks()
                .subscribeBy(onNext = {
                    onBackPressed()
                })
        searchHeader.setFilterButtonVisibility(true)
        searchHeader.isFocusable = true
        searchHeader.isFocusableInTouchMode = true

        // When the drawer closes, the filter fragment is found by the same tag showSearchFilter
        // gives it and removed, so the next opening builds a fresh fragment from the current
        // criteria.
        drawerLayout.addDrawerListener(object : DrawerListenerAdapter() {
            override fun onDrawerClosed(drawerView: View) {
                supportFragmentManager.let {
                    val fragment = it.findFragmentByTag("TAG_SEARCH_DRAWER")

                    if (fragment is SearchFilterFragment) {
                        it.beginTransaction().remove(fragment).commit()
                    }
                }
            }
        })

        freeRewardFlux.store.l0Categories
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { list ->
                    categoryL0Adapter.appendItems(list)
                    // Scroll to the last parent category once there are four or more
                    if (categoryL0Adapter.itemCount >= 4)
                        parentCategoryRecyclerView.scrollToPosition(categoryL0Adapter.itemCount - 1)
                }, onError = ErrorReporter::onError)
                .addTo(disposables)

        freeRewardFlux.store.result
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    if (it.searchResponse.itemIds.isEmpty()) {
                        empty.visibility = View.VISIBLE
                    } else {
                        empty.visibility = View.GONE
                        searchResultAdapter.addSearchResult(it)
                    }
                }, onError = ErrorReporter::onError)
                .addTo(disposables)

        freeRewardFlux.store.viewState
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { viewState: ViewState ->
                    if (viewState == ViewState.Empty) {
                        searchResultAdapter.clear()
                        swipeRefreshLayout.isRefreshing = false
                        progressBar.visibility = View.VISIBLE
                    } else {
                        progressBar.visibility = View.GONE
                    }

                })
                .addTo(disposables)

        freeRewardFlux.store.subCategories
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { list ->
                    categoryL1Adapter.setCategories(list)
                }, onError = ErrorReporter::onError)
                .addTo(disposables)

        // Each count emitted by the store is passed straight to the header's filter text.
        freeRewardFlux.store.count
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { searchHeader.setFilterText(it) }, onError = ErrorReporter::onError)
                .addTo(disposables)

        freeRewardFlux.store.suggestions
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    suggestView.showSuggestions(it)
                }, onError = ErrorReporter::onError)
                .addTo(disposables)

        // throttleFirst forwards the first selection and drops any others within 300 ms; taps at
        // 0, 150 and 350 ms send the ones at 0 and 350. The action is then created on the io
        // scheduler.
        categoryL0Adapter.selectionSubject
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribeBy(onNext = {
                    freeRewardFlux.actionCreator.selectParentCategory(it.category.id)
                }, onError = ErrorReporter::onError)
                .addTo(disposables)

        // Subcategory taps are throttled the same way and start a search for the chosen category.
        categoryL1Adapter.selectionSubject
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribeBy(onNext = {
                    freeRewardFlux.actionCreator.search(it.category)
                }, onError = ErrorReporter::onError)
                .addTo(disposables)

        // The filter drawer opens only when the store already holds criteria to seed it with;
        // otherwise the click does nothing.
        searchHeader.observeFilterClicks()
                .subscribeBy(onNext = { _ ->
                    freeRewardFlux.store.searchCriteria
                            .value
                            ?.let {
                                showSearchFilter(it)
                            }
                })
                .addTo(disposables)

        // Searches with the header's current text, then takes the focus away and dismisses the
        // suggestion list.
        searchHeader.observeSearchSubmit()
                .subscribeBy(onNext = {
                    freeRewardFlux.actionCreator.search(searchHeader.text)
                    clearFocusAndHideKeyboard()
                    suggestView.dismiss()
                }, onError = ErrorReporter::onError)
                .addTo(disposables)

        searchHeader.observeTextChanges()
                .subscribeBy(onNext = {
                    // Suggestions are fetched from three characters on
                    if (it.length >= 3) {
                        freeRewardFlux.actionCreator.fetchSuggestions(it.toString())
                    }
                })
                .addTo(disposables)

        // A chosen suggestion is searched directly, and its keyword is then written into the
        // header so the box shows what was searched.
        suggestView.itemSelected
                .subscribeBy(onNext = {
                    clearFocusAndHideKeyboard()
                    freeRewardFlux.actionCreator.search(it)
                    searchHeader.setText(it.suggestedKeyword.facet.criteria.keyword)
                }, onError = ErrorReporter::onError)
                .addTo(disposables)

        // Opens the detail screen for the tapped item with transition data, using
        // ItemDetailActivity.REQUEST_CODE as the request code.
        tappedItemProcessor.subscribeBy(onNext = { item ->
            startActivityForResult(
                    itemDetailNavigator.createIntent(this, item.itemId!!, insertTransitionData = true),
                    ItemDetailActivity.REQUEST_CODE)
        }).addTo(disposables)

        loadMoreProcessor.subscribeBy(onNext = { _ ->
            freeRewardFlux.store.result
                    .value.let {
                // A null result or a null pageToken means no further page is known, and then
                // nothing is loaded.
                val pageState = it?.pageToken
                if (pageState != null) {
                    // Loading more also needs the current criteria; the criteria and the token
                    // together pick the next page.
                    freeRewardFlux.store.searchCriteria
                            .value
                            ?.let {
                                freeRewardFlux.actionCreator.loadMore(it, pageState)
                            }
                }
            }
        }).addTo(disposables)

        // Runs after every subscription above is in place, and then the first search is made with
        // the criteria the intent carried.
        freeRewardFlux.actionCreator.initialize()

        // Assumes the extra that createIntent puts in; the cast expects a SearchCriteria under
        // that key.
        val criteria = intent.getSerializableExtra(SEARCH_CRITERIA) as SearchCriteria
        search(criteria)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the subscriptions stops store emissions from reaching views after destruction;
        // the flux is disposed and the endless-scroll listener is detached as well.
        disposables.clear()
        freeRewardFlux.dispose()
        searchResultView.clearOnScrollListeners()
    }

    /**
     * Public entry point, also used by startSearch, that hands the criteria to the action creator
     * without clearing the grid.
     */
    fun search(criteria: SearchCriteria) {
        freeRewardFlux.actionCreator.search(criteria)
    }

    fun closeDrawer() {
        // Closes the same drawer view that showSearchFilter opens and fills; the listener on the
        // drawer then removes the filter fragment.
        drawerLayout.closeDrawer(findViewById<View>(R.id.drawer))
    }

    private fun clearFocusAndHideKeyboard() {
        // Moving focus to the content container takes it from the search header before the
        // keyboard is hidden for that view.
        val content = findViewById<View>(R.id.content)
        content.requestFocus()
        hideKeyboard(content)
    }

    private fun showSearchFilter(criteria: SearchCriteria) {
        // Opens the drawer and replaces its contents with a new filter fragment built from the
        // given criteria and the FREE_REWARD source. The tag is the one the drawer-close listener
        // looks up.
        drawerLayout.openDrawer(findViewById<View>(R.id.drawer))
        supportFragmentManager.beginTransaction().let {
            it.replace(
                    R.id.drawer,
                    SearchFilterFragment.newInstance(criteria, SearchFilterSource.FREE_REWARD),
                    "TAG_SEARCH_DRAWER")
            it.commit()
        }
    }

    companion object {

        /**
         * Intent extra key, written by createIntent and read in onCreate with
         * getSerializableExtra.
         */
        private const val SEARCH_CRITERIA = "SEARCH_CRITERIA"

        @JvmStatic
        fun createIntent(context: Context, criteria: SearchCriteria): Intent {
            val intent = Intent(context, FreeRewardActivity::class.java)
            intent.putExtra(SEARCH_CRITERIA, criteria)
            return intent
        }

        @JvmStatic
        fun startSearch(activity: FreeRewardActivity, criteria: SearchCriteria) {
            activity.search(criteria)
        }
    }
}
