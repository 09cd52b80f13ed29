package com.lordemex.ramen.search

import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.data.api.proto.SaveSearchConditionRequest
import com.lordemex.ramen.data.api.proto.SavedSearchSuggestion
import com.lordemex.ramen.data.api.proto.SearchCondition
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.search.model.ItemCount
import com.lordemex.ramen.search.model.SavedSearch
import com.lordemex.ramen.service.tracking.Tracker
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The saved-search home's data: the user's saved searches and the searches the backend suggests to
 * follow, fetched by [fetchSavedSearches], and the follows and deletes made there.
 */
class SearchHomeViewModel(private val searchApi: SearchApi, private val tracker: Tracker) {
    private val conditions = BehaviorSubject.create<List<SearchCondition>>()
    private val suggestions = BehaviorSubject.create<List<SavedSearchSuggestion>>()

    fun fetchSavedSearches(): Completable = Completable.mergeArray(
        searchApi.listSearchCondition().doOnSuccess { conditions.onNext(it.conditions) }.ignoreElement(),
        searchApi.getSavedSearchSuggestions().doOnSuccess { suggestions.onNext(it.suggestions) }.ignoreElement()
    )

    /** The saved searches as their rows show them; an unnamed one is titled from its criteria by the row. */
    fun savedSearches(): Observable<List<SavedSearch>> =
        conditions.map { list -> list.map { SavedSearch(it, it.name, "", ItemCount(it.newItemCount)) } }

    fun suggestedSavedSearches(): Observable<List<SavedSearchSuggestion>> = suggestions.hide()

    fun suggestedSavedSearchVisibility(): Observable<Boolean> = suggestions.map { it.isNotEmpty() }

    fun logEdit() = tracker.trackSavedSearchEdit()

    /** Saves a suggested search, then lists the saved searches again. */
    fun followSearch(criteria: SearchCriteria): Completable =
        searchApi.addSearchCondition(SaveSearchConditionRequest.Builder().condition(SearchCondition.Builder().criteria(criteria).build()).build())
            .flatMap { searchApi.listSearchCondition() }
            .doOnSuccess { conditions.onNext(it.conditions) }
            .ignoreElement()

    fun deleteSavedSearch(condition: SearchCondition): Completable =
        searchApi.removeSearchCondition(condition.id.toString()).ignoreElement()

    /** Drops a deleted search from the list shown, without asking the backend again. */
    fun hideSavedSearch(criteria: SearchCriteria) = conditions.onNext(conditions.value.orEmpty().filter { it.criteria != criteria })
}
