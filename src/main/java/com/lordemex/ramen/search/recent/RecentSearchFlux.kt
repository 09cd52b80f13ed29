package com.lordemex.ramen.search.recent

import com.lordemex.dashi.data.api.ItemApi

/** SearchFragment's flux over the recent searches and the recently viewed items: the [store] it observes and the [action] it calls. */
class RecentSearchFlux(service: RecentSearchService, itemApi: ItemApi) {
    val store = RecentSearchStore()
    val action = RecentSearchAction(store, service, itemApi)

    /** Ends the work the actions started. */
    fun destroy() = action.disposables.dispose()
}
