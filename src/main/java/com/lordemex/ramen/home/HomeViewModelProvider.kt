package com.lordemex.ramen.home

import com.lordemex.dashi.data.api.HomeApi
import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeComponent
import com.lordemex.ramen.data.api.proto.HomeLayout
import com.lordemex.ramen.data.api.proto.HomeResponse
import com.lordemex.ramen.data.api.proto.HomeTab
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.SaveSearchConditionRequest
import com.lordemex.ramen.data.api.proto.SearchCondition
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.flux.StoreValue
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.view.HomeTabView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * The older home timeline's (HomeTimelineFragment's) store and presenter: the home tabs and the selected one, each tab's
 * timeline from HomeApi a page at a time (the last load of each tab is kept and shown at once when the tab comes back),
 * the rotating banners' timers, the carousels' refreshes and the recent search keywords of each tab.
 */
class HomeViewModelProvider(homeApi: HomeApi, searchApi: SearchApi, tracker: Tracker) {
    val store = HomeTimelineStore()
    val presenter = HomeTimelinePresenter(store, homeApi, searchApi, tracker)
}

/** A tab's timeline as last loaded: what it shows and its next page's key ("" after the last page). */
data class HomeTabInfo(val contents: HomeViewContents, val next: String)

/** The server's layout of the timeline shown. */
data class HomeLayoutResponse(val layout: HomeLayout)

/** A component of the timeline shown, at its place in the list. */
data class HomeComponentItem(val component: HomeComponent, val position: Int)

class HomeTimelineStore {
    @get:JvmName("tabs") val tabs = StoreValue.state<List<HomeTab>>()
    @get:JvmName("selectedTab") val selectedTab = StoreValue.state<HomeTab>()
    /** The tab last asked for (its answer may still be on its way). */
    @get:JvmName("latestTab") val latestTab = StoreValue.state<HomeTab>()
    @get:JvmName("tabStates") val tabStates = StoreValue.event<Pair<HomeTabInfo, HomeTab>>()
    @get:JvmName("clearRequests") val clearRequests = StoreValue.event<Boolean>()
    @get:JvmName("savedSearchResets") val savedSearchResets = StoreValue.event<Long>()
    @get:JvmName("reloadSignal") val reloadSignal = StoreValue.event<Boolean>()
    @get:JvmName("homeRefreshes") val homeRefreshes = StoreValue.state<HomeViewContents>()
    @get:JvmName("refreshing") val refreshing = StoreValue.state(false)
    @get:JvmName("errorVisible") val errorVisible = StoreValue.state(false)
    @get:JvmName("scrollToTopRequests") val scrollToTopRequests = StoreValue.event<Boolean>()
    @get:JvmName("recentViews") val recentViews = StoreValue.state<List<Item>>()
    @get:JvmName("recentSearches") val recentSearches = StoreValue.state<List<Item>>()
    @get:JvmName("carouselRefreshes") val carouselRefreshes = StoreValue.event<Carousel>()
    @get:JvmName("autoRotations") val autoRotations = StoreValue.event<Pair<Long, Int>>()
    /** The next page's key and its tab, which a scroll to the list's end loads. */
    @get:JvmName("pendingSearch") val pendingSearch = StoreValue.state<Pair<String, HomeTab>>()
    @get:JvmName("recentSearchKeywords") val recentSearchKeywords = StoreValue.state<List<String>>()
    @get:JvmName("layout") val layout = StoreValue.state<HomeLayoutResponse>()
    @get:JvmName("components") val components = StoreValue.state<List<HomeComponentItem>>()
}

class HomeTimelinePresenter internal constructor(
    private val store: HomeTimelineStore,
    private val homeApi: HomeApi,
    private val searchApi: SearchApi,
    private val tracker: Tracker
) {
    private val disposables = CompositeDisposable()
    private val carouselDisposables = CompositeDisposable()
    private val tabCache = mutableMapOf<HomeTab, HomeTabInfo>()
    private val searchHistory = mutableMapOf<HomeTab, List<String>>()
    private val rotations = mutableMapOf<Long, HomeBannerAction>()
    private val rotationTimers = mutableMapOf<Long, Disposable>()
    private val seenComponents = mutableSetOf<Pair<String, Int>>()
    private var timersOn = false
    private var loadingMore = false
    @Volatile private var loadingTab = false
    private var atTop = true
    private var pausedAt = 0L

    /** The first load (the selected tab, Buy while none is): once a timeline is shown or loading, nothing. */
    fun load() {
        if (store.homeRefreshes.value == null && store.refreshing.value != true && !loadingTab) loadTab(store.selectedTab.value)
    }

    fun setLoading(loading: Boolean) = store.refreshing.set(loading)

    /** A pull to refresh: the tabs' kept timelines are dropped and the error hidden while the tab loads again. */
    fun refresh() {
        tabCache.clear()
        store.refreshing.set(true)
        store.errorVisible.set(false)
    }

    /** Loads the tab's first page; its kept timeline shows meanwhile. An answer for a tab no longer asked for is only kept. */
    fun loadTab(tab: HomeTab?) {
        val shown = tab ?: store.selectedTab.value ?: HomeTab.BUY
        store.latestTab.set(shown)
        seenComponents.clear()
        tabCache[shown]?.let { store.homeRefreshes.set(it.contents.copy(updatedAt = System.nanoTime())) }
        loadingTab = true
        disposables.add(homeApi.getHome(null, null, null, null, shown.value)
            .subscribeOn(Schedulers.io())
            .doFinally { store.refreshing.set(false); loadingTab = false }
            .subscribe({ response ->
                if (response.tabs.isNotEmpty()) store.tabs.set(response.tabs)
                val container = HomeContentContainer(response)
                show(shown, HomeViewContents(TimelineTabContent(shown, container), container), response)
            }, { store.errorVisible.set(true) }))
    }

    /** Appends the tab's next page from [start] ("": there is none) below the timeline shown. */
    fun filterTab(start: String, tab: HomeTab) {
        val shown = store.homeRefreshes.value ?: return
        if (start.isEmpty() || loadingMore) return
        loadingMore = true
        disposables.add(homeApi.getHome(start, null, null, null, tab.value)
            .subscribeOn(Schedulers.io())
            .doFinally { loadingMore = false }
            .subscribe({ response ->
                show(tab, shown.copy(sections = shown.sections + HomeContentContainer(response), updatedAt = System.nanoTime()), response)
            }, { store.errorVisible.set(true) }))
    }

    private fun show(tab: HomeTab, contents: HomeViewContents, response: HomeResponse) {
        store.tabStates.set(HomeTabInfo(contents, response.next) to tab)
        if (tab != store.latestTab.value) return
        store.errorVisible.set(false)
        store.layout.set(HomeLayoutResponse(contents.contentData?.layout ?: response.layout))
        store.homeRefreshes.set(contents)
        store.pendingSearch.set(response.next to tab)
    }

    /** Keeps a tab's last timeline. */
    fun onTabState(info: HomeTabInfo, tab: HomeTab) {
        tabCache[tab] = info
    }

    /** The selected tab's recent search keywords, as saved for it. */
    fun refreshContent() = store.recentSearchKeywords.set(searchHistory[store.selectedTab.value ?: HomeTab.BUY].orEmpty())

    /** The older timeline's footer: no API of the first commit serves one, so nothing loads. */
    fun refreshFooter() = Unit

    fun onHomeLoaded(content: TimelineTabContent?) = tracker.trackHomeLoaded(content?.tab)

    fun notifyTabChanged(tab: HomeTab) {
        store.selectedTab.set(tab)
        store.scrollToTopRequests.set(true)
    }

    /** A search from Home: tracked, and its keyword first among the recent ones. */
    fun search(tab: HomeTab?, keyword: String?, bannerName: String?) {
        tracker.trackSearch(tab, keyword, bannerName)
        if (!keyword.isNullOrBlank()) store.recentSearchKeywords.set((listOf(keyword) + store.recentSearchKeywords.value.orEmpty()).distinct().take(MAX_KEYWORDS))
    }

    fun saveSearchHistory(keywords: List<String>, tab: HomeTab?) {
        searchHistory[tab ?: HomeTab.BUY] = keywords
    }

    /** Saves the recommended search at the backend, then its row is reset. */
    fun followSavedSearch(criteria: SearchCriteria, tab: HomeTab?, position: Long) {
        disposables.add(searchApi.addSearchCondition(SaveSearchConditionRequest.Builder().condition(SearchCondition.Builder().criteria(criteria).build()).build())
            .subscribeOn(Schedulers.io())
            .subscribe({ store.savedSearchResets.set(position) }, { store.errorVisible.set(true) }))
    }

    fun toHomeType(tab: HomeTab): TrackRequest.HomeType = TrackRequest.HomeType.valueOf("HOME_TYPE_" + tab.name)

    fun onCta(experiment: String?, tab: HomeTab?) = tracker.trackCta(experiment, tab)

    /** The carousel's next items, from its refresh key: the answer's list of the same type replaces the carousel's. */
    fun refreshCarousel(refresh: CarouselRefreshData) {
        carouselDisposables.add(homeApi.getHome(refresh.refreshKey, null, null, null, store.latestTab.value?.value)
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                response.contents.itemLists.firstOrNull { it.type == refresh.componentType }
                    ?.let { store.carouselRefreshes.set(Carousel(refresh.position, it)) }
            }, Timber::w))
    }

    fun stopCarouselRefresh(viewId: Long) = carouselDisposables.clear()

    /** A rotating banner list: it turns a page each interval while the timers run. */
    fun onBannerAction(action: HomeBannerAction) {
        rotations[action.id] = action
        if (timersOn) startRotation(action)
    }

    fun stopAutoRotation(viewId: Long) {
        rotations.remove(viewId)
        rotationTimers.remove(viewId)?.dispose()
    }

    fun startTimers() {
        timersOn = true
        rotations.values.forEach(::startRotation)
    }

    fun stopTimers() {
        timersOn = false
        rotationTimers.values.forEach(Disposable::dispose)
        rotationTimers.clear()
    }

    /** The carousel's last page is a copy of its first, which it wraps back to (AutoRotationView): the pages after the first turn, 1 to pageCount - 1, and again. */
    private fun startRotation(action: HomeBannerAction) {
        if (action.pageCount < 2 || action.intervalMs <= 0) return
        rotationTimers.remove(action.id)?.dispose()
        rotationTimers[action.id] = Observable.interval(action.intervalMs, TimeUnit.MILLISECONDS)
            .subscribe { store.autoRotations.set(action.id to (it % (action.pageCount - 1) + 1).toInt()) }
    }

    fun pause() {
        pausedAt = System.currentTimeMillis()
    }

    /** Back after [STALE_MS] or more away, with the list at its top: the timeline reloads. */
    fun resume() {
        if (pausedAt > 0 && atTop && System.currentTimeMillis() - pausedAt >= STALE_MS) store.reloadSignal.set(true)
    }

    fun onScrolledToTop(top: Boolean) {
        atTop = top
    }

    /** A component's row in view (a row is reported once per load). */
    fun onScroll(type: String, position: Int, firstVisible: Int, lastVisible: Int) {
        if (position in firstVisible..lastVisible && seenComponents.add(type to position)) tracker.trackComponentImpression(type, position)
    }

    /** The server's layout differs from the default one: its components in view are reported, and it becomes the shown one. */
    fun updateLayout(components: List<HomeComponent>, baseComponents: List<HomeComponentItem>?, firstVisible: Int, lastVisible: Int) {
        val items = components.mapIndexed { index, component -> HomeComponentItem(component, index) }
        items.filter { baseComponents?.contains(it) != true }.forEach { onScroll(it.component.kind.name, it.position, firstVisible, lastVisible) }
        store.components.set(items)
    }

    /** The home tabs' look: the sell-buy visual copy experiment's variant "1" underlines the tab, "2" fills it, else grey. */
    fun getTabStyle(variant: String?): HomeTabView.HomeTabStyle = when (variant) {
        "1" -> HomeTabView.HomeTabStyle.TabLine
        "2" -> HomeTabView.HomeTabStyle.BlueRound
        else -> HomeTabView.HomeTabStyle.GreyRound
    }

    /** The buy tab's label: "Shop" in the experiment, "Buy" in its control. */
    fun getTabIndex(variant: String?): Int = if (variant == null || variant == "0") R.string.home_tab_buy else R.string.buy_home_tab_buy

    private companion object {
        const val MAX_KEYWORDS = 10
        const val STALE_MS = 30 * 60 * 1000L
    }
}
