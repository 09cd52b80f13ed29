/*
 * Shows a product search screen with results, facet filters, a header, a sell button and
 * save-search controls. Intent extras seed the store through `actions`, and the store's
 * observables then drive the views; user taps go back out through `actions`. The `searchResult`
 * subscription is made once in `onCreate` and lasts until `onDestroy`. Every other store
 * subscription is made in `onResume` and cleared in `onPause`, so they are rebuilt on each resume.
 * Sign-up started for a save is matched back by `requestCode` in `onActivityResult`, which then
 * retries the save.
 */
package com.lordemex.ramen.sku

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.CustomBrowseElement
import com.lordemex.ramen.data.api.proto.SearchCondition
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchResponse
import com.lordemex.ramen.search.filter.SearchFrom
import com.lordemex.ramen.search.filter.SearchFilterFragment
import com.lordemex.ramen.sell.view.SellActivity
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import com.lordemex.ramen.util.ActivityLifecycle
import com.lordemex.ramen.view.EndlessRecyclerViewScrollListener
import com.lordemex.ramen.view.SaveSearchView
import com.lordemex.ramen.view.StatusFacetModel
import decoration.DividerDecoration
import com.lordemex.ramen.search.result.FacetKind
import com.lordemex.ramen.service.tracking.Tracker
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import yc.ErrorLogger
import org.koin.android.ext.android.inject
import com.lordemex.ramen.navigation.ItemDetailNavigator
import skufilter.FacetChipModel
import com.lordemex.ramen.search.result.FacetDisplayModel as FacetModel
import skufilter.FilterListener
import skufilter.MessageModel
import skufilter.ResultsListener
import skufilter.ScreenNamed
import skufilter.SearchActions
import skufilter.SellCtaModel
import skufilter.SkuFilterFluxProvider
import skufilter.SkuFilterStore
import skufilter.SkuItemModel
import skufilter.SkuSearchResult
import viewext.updateMargins
import viewstate.ViewState

/**
 * The activity passes itself as `listener` to the Epoxy models, so model taps come back to the
 * overridden callbacks below (`openItemDetail`, `openSellScreen`, `showFilterBottomSheet`,
 * `onResultsUpdated`).
 */
class SkuFilterActivity : BaseActivity(), FilterListener, ScreenNamed, ResultsListener {

    private val resumeDisposables = CompositeDisposable() // Disposed onPause
    private val destroyDisposables = CompositeDisposable() // Disposed onDestroy
    /**
     * Each instance gets its own request code, kept across recreation, and onActivityResult
     * matches it to the sign-up flow.
     */
    private var requestCode = BaseActivity.nextRequestCode()
    /**
     * The provider is resolved lazily from the activity scope on first access; `store` and
     * `actions` both read through it, so they always come from the same provider.
     */
    private val fluxProvider: SkuFilterFluxProvider by activityScope().inject<SkuFilterFluxProvider>()
    private val itemDetailNavigator by inject<ItemDetailNavigator>()
    private val analytics by inject<Tracker>()
    private val store: SkuFilterStore
        get() = fluxProvider.store
    private val actions: SearchActions
        get() = fluxProvider.actions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved code is restored before anything can launch sign-up, so a result delivered to
        // a recreated activity still matches `this.requestCode`.
        savedInstanceState?.let { requestCode = it.getInt("sign_up_request_code", requestCode) }
        setContentView(R.layout.activity_sku_filter)

        // `search_criteria` wins over `element` when both are present; the criteria path takes
        // `condition_id` or falls back to `SearchCondition.DEFAULT_ID`. With neither extra, no
        // search is started here.
        if (intent.hasExtra("search_criteria")) {
            val searchCriteria = intent.getSerializableExtra("search_criteria") as SearchCriteria
            val conditionId = intent.getLongExtra("condition_id", SearchCondition.DEFAULT_ID)
            actions.setCriteria(searchCriteria, conditionId)
            analytics.trackSkuFilterView(searchCriteria)
        } else if (intent.hasExtra("element")) {
            // On the element path, the base element is stored first and a search starts at once
            // with its base criteria, so later refresh and paging can read `store.element`.
            val element = intent.getSerializableExtra("element") as CustomBrowseElement
            actions.loadBaseElement(element)
            actions.search(element.facetConfig.baseCriteria, element)
            analytics.trackSkuFilterView(element.facetConfig.baseCriteria)
        }

        backButton.setOnClickListener {
            finish()
        }

        // This subscription stays alive while paused, so results that arrive between `onPause` and
        // `onResume` still rebuild the list.
        store
            .searchResult
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { results ->
                    resultsRecycler.withModels {
                        // Each emission rebuilds the whole results list in order; items are keyed
                        // by their result id, and the sell entry by a fixed id.
                        results.forEach { result ->
                            when (result) {
                                is SkuSearchResult.Item ->
                                    SkuItemModel()
                                        .id(result.id)
                                        .item(result)
                                        .listener(this@SkuFilterActivity)
                                        .addTo(this)

                                is SkuSearchResult.SellCta -> {
                                    SellCtaModel()
                                        .id("sell_cta")
                                        .sellCta(result)
                                        .listener(this@SkuFilterActivity)
                                        .addTo(this)
                                    // The view event fires each time a list containing a `SellCta`
                                    // is built, not only the first time it appears.
                                    analytics.trackSkuSellCtaView(
                                        store.element.value?.title,
                                        store.criteria.value
                                    )
                                }
                            }
                        }
                    }
                },
                onError = ErrorLogger::onError
            )
            .addTo(destroyDisposables)

        // Facet spacing uses `facet_margin` on top, no bottom margin, and `facet_divider` between
        // chips.
        val marginTop = resources.getDimensionPixelSize(R.dimen.facet_margin)
        val marginBottom = 0
        val divider = resources.getDimensionPixelSize(R.dimen.facet_divider)

        val decorator = DividerDecoration(marginTop, marginBottom, divider)
        facetsRecycler.addItemDecoration(decorator)

        // Paging state is reset before re-searching, so the next scroll loads from page one. The
        // refresh search passes no `nextKey` or current results, so it starts fresh; it does
        // nothing until both criteria and element are in the store.
        swipeRefreshLayout.setOnRefreshListener {
            endlessRecyclerViewScrollListener.resetState()
            val criteria = store.criteria.value ?: return@setOnRefreshListener
            val element = store.element.value ?: return@setOnRefreshListener
            actions.search(criteria, element)
        }

        // The refresh lambda above reads this lateinit field only when the user pulls, by which
        // time it has been assigned here.
        endlessRecyclerViewScrollListener =
            object : EndlessRecyclerViewScrollListener(resultsRecycler.layoutManager) {
                // A further page needs criteria, current results, a next key and an element. A key
                // equal to `SearchResponse.DEFAULT_NEXT_KEY` ends paging. Otherwise the key and
                // the current results are passed along with the search.
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    val criteria = store.criteria.value ?: return
                    val results = store.searchResult.value ?: return
                    val nextKey = store.nextKey.value ?: return
                    val element = store.element.value ?: return
                    if (nextKey == SearchResponse.DEFAULT_NEXT_KEY) {
                        return
                    }
                    actions.search(
                        criteria,
                        element,
                        nextKey = nextKey,
                        currentResults = results
                    )
                }
            }

        resultsRecycler.addOnScrollListener(endlessRecyclerViewScrollListener)

        sortButton.setOnClickListener {
            showSortFilter(it)
        }

        // The tap is tracked even when `openSellScreen` then returns early for lack of criteria.
        sellButtonView.setOnClickListener {
            analytics.trackSkuSellButtonTap(
                store.element.value?.title,
                store.criteria.value
            )
            openSellScreen()
        }
        saveSearchCtaView.setOnClickListener { toggleSaveSearchCta() }
    }

    /**
     * Only saves; the CTA is disabled once the store reports the search saved, so unsaving goes
     * through `saveSearchBar`.
     */
    private fun toggleSaveSearchCta() {
        val criteria = store.criteria.value ?: return
        actions.saveSearch(criteria)

        analytics.trackSkuSaveSearchCtaTap(
            store.element.value?.title,
            criteria,
            store.saveSearchState.value
        )
    }

    /**
     * `elementId` is null when no element is loaded, and `SellActivity` receives it as is.
     */
    override fun openSellScreen() {
        val searchCriteria = store.criteria.value ?: return
        val elementId = store.element.value?.baseValueID
        startActivity(SellActivity.createIntent(this, searchCriteria, elementId))
        analytics.trackSkuSellStart(
            store.element.value?.title,
            searchCriteria
        )
    }

    /**
     * Shared by `reloadWithCriteria` to dismiss the sort and filter drawer.
     */
    fun closeDrawer() {
        drawerLayout.closeDrawer(drawer)
    }

    /**
     * Status facets reach here with a copy of the facet carrying the chosen status; if criteria,
     * facets or element is missing, the selection is dropped.
     */
    private fun applyFacetFilter(filter: FacetModel) {
        val criteria = store.criteria.value ?: return
        val facets = store.facets.value ?: return
        val element = store.element.value ?: return
        actions.applyFilter(criteria, filter, facets, element)
    }

    /**
     * The store is cleared before the element check, so with no element the results are emptied,
     * no search runs and the drawer stays open.
     */
    fun reloadWithCriteria(criteria: SearchCriteria) {
        actions.clear()
        val element = store.element.value ?: return
        actions.search(criteria, element, criteria.customFacets)
        closeDrawer()
    }

    /**
     * Only a `RESULT_OK` from the sign-up this instance launched (see the `goToSignUp`
     * subscription) retries saving the current criteria.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            val criteria = store.criteria.value ?: return
            actions.saveSearch(criteria)
        }
    }

    /**
     * `dispose` rather than `clear`, because the composite is not reused after destroy; dropping
     * scroll listeners stops paging callbacks into a dead activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        resultsRecycler.clearOnScrollListeners()
        destroyDisposables.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("sign_up_request_code", requestCode)
    }

    /**
     * `clear` keeps the composite usable for the subscriptions `onResume` adds again.
     */
    override fun onPause() {
        super.onPause()
        resumeDisposables.clear()
    }

    override fun onResume() {
        super.onResume()
        store
            .viewState
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { state ->
                    when (state) {
                        is ViewState.Loading ->
                            swipeRefreshLayout.isRefreshing = true

                        is ViewState.Idle ->
                            swipeRefreshLayout.isRefreshing = false

                        is ViewState.Failed -> {
                            ActivityLifecycle.showError(
                                this,
                                state.throwable
                            )
                            swipeRefreshLayout.isRefreshing = false
                        }
                        else ->
                            swipeRefreshLayout.isRefreshing = false
                    }
                },
                onError = ErrorLogger::onError
            )
            .addTo(resumeDisposables)

        // Both images skip the disk cache and show a placeholder while loading; the sell button
        // text is the `sku_cta` format filled with the header title.
        store
            .header
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    modelTitleView.text = it.title
                    subTitleView.text = it.subtitle
                    Glide
                        .with(this)
                        .load(it.modelImageUrl)
                        .apply(RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.image_placeholder))
                        .into(modelImageView)

                    Glide
                        .with(this)
                        .load(it.iconUrl)
                        .apply(RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.image_placeholder))
                        .into(iconImageView)

                    // Without an icon the subtitle moves to the start
                    if (it.iconUrl.isEmpty()) subTitleView.updateMargins(0f)
                    sellButtonView.text = (getString(R.string.sku_cta).format(it.title))
                },
                onError = ErrorLogger::onError
            )
            .addTo(resumeDisposables)

        // Facets whose kind is `Status` get an inline selector that applies the filter directly;
        // all other kinds become chips that call back into this activity. Ids are list positions,
        // so a reordered facet list reuses ids by index.
        store
            .facets
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    facetsRecycler.withModels {
                        it.forEachIndexed { index, facet ->
                            when (facet.kind) {
                                FacetKind.Status ->
                                    StatusFacetModel()
                                        .id(index)
                                        .status(facet.status)
                                        .onStatusSelected { status ->
                                            applyFacetFilter(facet.copy(status = status))
                                        }
                                        .addTo(this)

                                else ->
                                    FacetChipModel()
                                        .id(index)
                                        .facet(facet)
                                        .listener(this@SkuFilterActivity)
                                        .addTo(this)
                            }
                        }
                    }
                },
                onError = ErrorLogger::onError
            )
            .addTo(resumeDisposables)

        // A boolean stream: true shows the empty container, false removes it from layout.
        store
            .emptyScreen
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    emptyScreenContainer.visibility = if (it) View.VISIBLE else View.GONE
                },
                onError = ErrorLogger::onError
            )
            .addTo(resumeDisposables)

        // The launched sign-up is answered in `onActivityResult` under this instance's
        // `requestCode`.
        store
            .goToSignUp
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    startActivityForResult(SignUpSelectActivity.createIntent(this), requestCode)
                },
                onError = ErrorLogger::onError
            )
            .addTo(resumeDisposables)

        // Every criteria change reloads whether that search is saved. No `observeOn` is used,
        // since it only dispatches an action.
        store
            .criteria
            .observable
            .subscribeBy(
                onNext = actions::loadSaveSearchState,
                onError = ErrorLogger::onError
            )
            .addTo(resumeDisposables)

        // The bar mirrors the store state; the returned disposable ends the binding on pause.
        saveSearchBar.bind(store.saveSearchState.observable)
            .addTo(resumeDisposables)

        saveSearchBar
            .saveSearchState
            .subscribeBy(onNext = { isSearchSaved ->
                analytics.trackSkuSaveSearchToggle(
                    store.element.value?.title,
                    store.criteria.value,
                    isSearchSaved
                )
            }, onError = ErrorLogger::onError)
            .addTo(resumeDisposables)

        // Once saved, the CTA is disabled and reads `search_saved`; otherwise it is enabled and
        // reads `save_search`.
        store
            .saveSearchState
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { savedState ->
                saveSearchCtaView.isEnabled = !savedState
                saveSearchCtaView.text = (
                        if (savedState) {
                            getString(R.string.search_saved)
                        } else {
                            getString(R.string.save_search)
                        }
                        )
            }, onError = ErrorLogger::onError)
            .addTo(resumeDisposables)

        // Debouncing sends only the last toggle within 300 ms. For example, with the store at
        // false, taps on, off, on emit true, which differs from the store, so `saveSearch` runs.
        // Taps on, off end at false, equal to the store, so nothing is sent. `debounce` emits on
        // RxJava's computation scheduler, so this callback only reads the store and dispatches.
        saveSearchBar
            .saveSearchState
            .skip(1) // Ignore the first (current) value
            .debounce(300, TimeUnit.MILLISECONDS)
            .filter { it != store.saveSearchState.value } // Skip values that already match the stored state
            .subscribeBy(
                onNext = { isChecked ->
                    val criteria = store.criteria.value ?: return@subscribeBy

                    if (isChecked) {
                        actions.saveSearch(criteria)
                    } else {
                        actions.deleteSearch(criteria)
                    }
                },
                onError = { ErrorLogger.onError(it) }
            )
            .addTo(resumeDisposables)

        // Empties the results list directly, independent of the `searchResult` stream.
        store
            .clearSearchResult
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    resultsRecycler.setModels(listOf())
                },
                onError = ErrorLogger::onError
            )
            .addTo(resumeDisposables)
    }

    /**
     * The drawer opens before the criteria check, and the fragment is then replaced under tag
     * `drawer` each time. `commitAllowingStateLoss` lets the commit run even after state has been
     * saved.
     */
    private fun showSortFilter(v: View) {
        drawerLayout.openDrawer(drawer)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        val criteria = store.criteria.value ?: return
        val fragment = SearchFilterFragment.newInstance(
            criteria,
            SearchFrom.SKUFilter,
            FacetKind.Sort
        )
        ft.replace(R.id.drawer, fragment, "drawer")
        ft.commitAllowingStateLoss()
        analytics.trackSkuSortTap(store.element.value?.title, criteria)
    }

    /**
     * A fragment already tagged `bottom_sheet` blocks a second sheet, so repeated taps don't
     * stack; the tap is tracked only when a sheet is actually shown.
     */
    override fun showFilterBottomSheet(filter: FacetModel) {
        val bottomSheetDialogFragment =
            supportFragmentManager.findFragmentByTag("bottom_sheet")
        if (bottomSheetDialogFragment == null) {
            MessageModel.newInstance(filter).show(supportFragmentManager, "bottom_sheet")
            analytics.trackSkuFacetTap(
                store.element.value?.title,
                store.criteria.value
            )
        }
    }

    override fun openItemDetail(itemId: String) {
        startActivity(itemDetailNavigator.createItemDetailIntent(this, itemId))
        analytics.trackSkuItemTap(itemId,
                     store.element.value?.title,
                     store.criteria.value)
    }

    /**
     * Current results, if any, are handed to `updateOffers`; the update event is tracked even when
     * there are none.
     */
    override fun onResultsUpdated() {
        store.searchResult.value
            ?.let {
                actions.updateOffers(it)
            }
        analytics.trackSkuResultsUpdate(
            store.element.value?.title,
            store.criteria.value
        )
    }

    private val screenName = "sku_detail"
    /**
     * These getters call `findViewById` on every access; nothing is cached.
     */
    private val backButton: ImageView
        get() = findViewById(R.id.back)
    private val drawer: FrameLayout
        get() = findViewById(R.id.drawer)
    private val drawerLayout: DrawerLayout
        get() = findViewById(R.id.drawer_layout)
    private val emptyScreenContainer: LinearLayout
        get() = findViewById(R.id.empty_screen)
    private val facetsRecycler: EpoxyRecyclerView
        get() = findViewById(R.id.facets)
    private val iconImageView: ImageView
        get() = findViewById(R.id.icon_image)
    private val modelImageView: ImageView
        get() = findViewById(R.id.model_image)
    private val modelTitleView: TextView
        get() = findViewById(R.id.model_title)
    private val resultsRecycler: EpoxyRecyclerView
        get() = findViewById(R.id.recyclerView)
    private val saveSearchBar: SaveSearchView
        get() = findViewById(R.id.save_search_on_search_header)
    private val saveSearchCtaView: TextView
        get() = findViewById(R.id.save_search_cta)
    private val sellButtonView: TextView
        get() = findViewById(R.id.sell_button)
    private val sortButton: TextView
        get() = findViewById(R.id.sort)
    private val subTitleView: TextView
        get() = findViewById(R.id.sub_title)
    private val swipeRefreshLayout: SwipeRefreshLayout
        get() = findViewById(R.id.swipe_refresh_layout)
    /**
     * Assigned in `onCreate`; reading it earlier throws `UninitializedPropertyAccessException`.
     */
    private lateinit var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener

    override val name get() = screenName

    companion object {
        /**
         * Sets only the `element` extra, so screens opened this way take the element path in
         * `onCreate`.
         */
        fun createIntent(context: Context, element: CustomBrowseElement) =
            Intent(context, SkuFilterActivity::class.java)
                .also { it.putExtra("element", element) }
    }

}
