package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.HomeTab
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Home's tabs as HomeRefreshIntentService refreshes them: the tab Home shows ([TimelineFlux]'s
 * current tab) and its refresh, which loads that tab's timeline again into TimelineFlux's store.
 */
class HomeModel(private val timelineFlux: TimelineFlux) {
    fun observeTabs(): Observable<HomeTab> = timelineFlux.store.currentHomeTab.observe().take(1)

    fun refreshTab(tab: HomeTab): Completable = Completable.fromAction { timelineFlux.actionCreator.refresh(tab) }
}
