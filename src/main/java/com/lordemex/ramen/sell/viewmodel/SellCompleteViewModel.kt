package com.lordemex.ramen.sell.viewmodel

import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.data.api.proto.NewListingsSuggestion
import com.lordemex.ramen.home.ListingSuggestionRepository
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchRequest
import com.lordemex.ramen.data.api.proto.SearchResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/** The completion screen's taps, logged for tracking; the free reward progress screen's items. */
class SellCompleteViewModel(private val searchApi: SearchApi, private val suggestionRepository: ListingSuggestionRepository) {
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

    // The older completion screen (sell.view.SellCompleteActivity): its new-listing suggestions and taps.
    private val suggestions = BehaviorSubject.create<List<NewListingsSuggestion>>()

    /** Three suggestions for the listing's category and brand; fewer leave the area hidden. */
    fun loadSuggestions(category: Int, brand: Int): Completable =
        suggestionRepository.suggestions(category, brand).doOnSuccess(suggestions::onNext).ignoreElement()

    fun suggestions(): Observable<List<NewListingsSuggestion>> = suggestions.filter { it.size >= 3 }

    fun suggestionDescription(): Observable<String> = suggestions().map { "Similar items listed lately: ${it[0].criteria.keyword.ifEmpty { it[0].title }} and more" }

    fun suggestionAreaVisibility(): Observable<Boolean> = suggestions.map { it.size >= 3 }

    fun sellOther(): Completable = track("sell_other")

    fun seeListedItem(itemId: String?): Completable = track("see_listed_item $itemId")

    fun close(): Completable = track("close")

    fun selectSuggestion(suggestion: NewListingsSuggestion) = track("suggestion ${suggestion.title}").subscribe()
}
