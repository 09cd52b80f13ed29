package com.lordemex.ramen.sell.viewmodel

import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchRequest
import com.lordemex.ramen.data.api.proto.SearchResponse
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber

/** The completion screen's taps, logged for tracking; the free reward progress screen's items. */
class SellCompleteViewModel(private val searchApi: SearchApi) {
    fun trackSellComplete(): Completable = track("sell_other")

    fun trackSellCompShare(): Completable = track("share")

    private fun track(event: String) = Completable.fromAction { Timber.tag("sell_complete").i(event) }

    /** The items a free reward may be picked from (the backend's free reward search, no criteria). */
    fun getFreeRewardItems(): Single<SearchResponse> =
        searchApi.searchFreeRewardItems(SearchRequest.Builder().criteria(SearchCriteria.Builder().build()).build())

    fun trackFreeRewardProgress(): Completable = track("free_reward_progress")

    fun sellAnother() = track("free_reward_sell_another").subscribe()

    fun browseItems() = track("free_reward_browse_items").subscribe()

    fun closeFlow() = track("free_reward_close").subscribe()
}
