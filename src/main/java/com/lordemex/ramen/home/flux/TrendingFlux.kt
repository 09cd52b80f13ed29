package com.lordemex.ramen.home.flux

import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.data.api.proto.TrendingSearch
import com.lordemex.ramen.flux.StoreValue
import io.reactivex.disposables.CompositeDisposable

/** The trending sheet's (TrendingFragment's) flux: the trending item searches and brands from [SearchApi.getTrending]. */
class TrendingFlux(searchApi: SearchApi) {
    val store = TrendingStore()
    val actions = TrendingActions(store, searchApi)
}

class TrendingStore {
    /** The trending item searches and the trending brands. */
    val trendingSearches = StoreValue.state<Pair<List<TrendingSearch>, List<TrendingSearch>>>()
    val searchError = StoreValue.event<Boolean>()
}

class TrendingActions(private val store: TrendingStore, private val searchApi: SearchApi) {
    private val disposables = CompositeDisposable()

    /** Loads the trending searches again; a failure is told as an error. */
    fun refresh() {
        disposables.add(searchApi.getTrending().subscribe(
            { store.trendingSearches.set(it.items to it.brands) }, { store.searchError.set(true) }))
    }
}
