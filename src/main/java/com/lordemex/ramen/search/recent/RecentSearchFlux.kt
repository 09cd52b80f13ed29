package com.lordemex.ramen.search.recent

/** SearchFragment's flux over the recent searches: the [store] it observes and the [action] it calls. */
class RecentSearchFlux(service: RecentSearchService) {
    val store = RecentSearchStore()
    val action = RecentSearchAction(store, service)

    /** Ends the work the actions started. */
    fun destroy() = action.disposables.dispose()
}
