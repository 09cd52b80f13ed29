package com.lordemex.ramen.home

import android.os.Bundle
import com.lordemex.dashi.data.api.HomeApi
import com.lordemex.ramen.data.api.proto.HomeTab
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.flux.StoreValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The home timeline's flux: which home tab is current, its contents from HomeApi, and the screen
 * HomeActivity restores when it is asked to show Home.
 */
class TimelineFlux(homeApi: HomeApi) {
    val store = TimelineStore()
    val actionCreator = TimelineActionCreator(store, homeApi)

    fun dispose() = actionCreator.disposables.dispose()
}

/** A home tab's timeline: the tab and its loaded section. */
data class TimelineTabContent(val tab: HomeTab?, val container: HomeContentContainer) {
    /** The tab's item lists (the favourites pills' order). */
    val itemLists get() = container.content.itemLists
}

/** What the timeline shows; selecting it again re-emits it. */
data class TimelineSelection(val content: TimelineTabContent)

class TimelineStore {
    val currentHomeTab = StoreValue.state(HomeTab.BUY)
    val homeViewId = StoreValue.state(HomeViewId.BUY_HOME.name)
    val selectedContent = StoreValue.state<TimelineSelection>()
    /** The items of the loaded pages' item lists, in order. */
    val items = StoreValue.state<List<Item>>()
    val loading = StoreValue.state(false)
    val homeMetaContent = StoreValue.event<HomeMetaContent>()
    val scrollToTop = StoreValue.event<Unit>()
    val error = StoreValue.event<Throwable>()
}

class TimelineActionCreator internal constructor(private val store: TimelineStore, private val homeApi: HomeApi) {
    internal val disposables = CompositeDisposable()
    private var tab: HomeTab? = null
    private var next = ""
    private var request: Disposable? = null

    /**
     * Answers with the screen to show: the one named, or with no name the home screen of the current
     * tab (the sell or the buy home).
     */
    fun requestHomeMetaContent(viewId: String?, args: Bundle?) {
        val id = viewId?.let { HomeViewId.valueOf(it) }
            ?: if (store.currentHomeTab.value == HomeTab.SELL) HomeViewId.SELL_HOME else HomeViewId.BUY_HOME
        store.homeMetaContent.set(HomeMetaContent(id, args ?: Bundle()))
    }

    fun setCurrentTab(tab: HomeTab) {
        store.currentHomeTab.set(tab)
        store.homeViewId.set((if (tab == HomeTab.SELL) HomeViewId.SELL_HOME else HomeViewId.BUY_HOME).name)
    }

    fun trackTab(tab: HomeTab) = Unit

    /** Loads the tab's first page; [TimelineStore.selectedContent] and [TimelineStore.items] hold it once it is in. */
    fun refresh(tab: HomeTab?) {
        this.tab = tab
        load(null, emptyList())
    }

    /** Appends the next page, if there is one and no page is loading. */
    fun loadMore() {
        if (next.isNotEmpty() && store.loading.value != true) load(next, store.items.value.orEmpty())
    }

    private fun load(start: String?, shown: List<Item>) {
        request?.let { disposables.remove(it) }
        val tab = this.tab
        store.loading.set(true)
        disposables.add(homeApi.getHome(start, null, null, null, tab?.value)
            .subscribeOn(Schedulers.io())
            .doFinally { store.loading.set(false) }
            .subscribe({ response ->
                next = response.next
                val items = response.contents.itemLists.flatMap { it.itemIds }.mapNotNull { response.contents.dataSet.items[it] }
                select(TimelineTabContent(tab, HomeContentContainer(response)))
                store.items.set(shown + items)
            }, store.error::set).also { request = it })
    }

    fun select(content: TimelineTabContent) = store.selectedContent.set(TimelineSelection(content))

    fun scrollToTop() = store.scrollToTop.set(Unit)

    /** Back to the buy tab, as after a sign-out. */
    fun reset() = setCurrentTab(HomeTab.BUY)
}
