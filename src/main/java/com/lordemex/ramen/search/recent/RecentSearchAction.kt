/*
 * Every change to the recent searches goes through run, which applies the service's change on an
 * io thread, reads the list back and, on the main thread, caches it and shows it in the current
 * state. Only show writes what the store publishes, so expand and collapse re-cut the cached list
 * without a read. The recently viewed items are fetched on their own, with no switch to the main
 * thread before they are set. All subscriptions join disposables.
 */
package com.lordemex.ramen.search.recent

import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.data.api.proto.RecentlyViewedRequest
import com.lordemex.ramen.data.api.proto.SearchCriteria
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * SearchFragment's actions on the recent searches: collapsed, the first [COLLAPSED_COUNT] show with a
 * "view more" button; expanded, all show with "view less"; when all fit, "clear all" shows instead.
 */
class RecentSearchAction(
    private val store: RecentSearchStore,
    private val service: RecentSearchService,
    private val itemApi: ItemApi
) {
    /**
     * Internal so that RecentSearchFlux.destroy can dispose it; anything added after that is
     * disposed at once.
     */
    internal val disposables = CompositeDisposable()
    /**
     * Kept so that a reload or a removal leaves the list expanded or collapsed as it was.
     */
    private var expanded = false
    private var searches = emptyList<SearchCriteria>()

    /** Loads the recent searches and the recently viewed items. */
    fun load() {
        // Changes nothing, so this only reads the stored list and shows it.
        run(Completable.complete())
        itemApi.getRecentlyViewed(RecentlyViewedRequest.Builder().build())
            .subscribeOn(Schedulers.io())
            .subscribe({ response -> store.recentlyViewed.set(response.itemIds.mapNotNull { response.dataset.items[it] }) }, ErrorReporter::onError)
            .addTo(disposables)
    }

    fun refresh() = load()

    fun remove(keyword: String) = run(service.removeRecentSearch(keyword))

    fun clear() = run(service.clearRecentSearches())

    fun expand() = show(true)

    fun collapse() = show(false)

    private fun run(change: Completable) {
        // andThen reads only after the change completes, so the list shown includes it; an error
        // in either goes to ErrorReporter and keeps the old list.
        change.andThen(service.recentSearches())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ searches = it; show(expanded) }, ErrorReporter::onError)
            .addTo(disposables)
    }

    private fun show(expanded: Boolean) {
        this.expanded = expanded
        // Example: 8 searches collapsed show the first 5 with EXPAND; 4 searches show all 4 with
        // REMOVE_ALL, expanded or not.
        store.recentSearches.set(if (expanded) searches else searches.take(COLLAPSED_COUNT))
        store.viewState.set(when {
            searches.isEmpty() -> RecentSearchViewBtn.NO_BTN
            searches.size <= COLLAPSED_COUNT -> RecentSearchViewBtn.REMOVE_ALL
            expanded -> RecentSearchViewBtn.COLLAPSE
            else -> RecentSearchViewBtn.EXPAND
        })
    }

    private companion object {
        const val COLLAPSED_COUNT = 5
    }
}
