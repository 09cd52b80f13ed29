package com.lordemex.ramen.search

import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.data.api.proto.SuggestedKeyword
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** The keyword suggestions for what is typed in the search bar: loadSuggestions asks the backend, suggestedKeywords gives the latest. */
class SearchSuggestViewModel(private val searchApi: SearchApi) {
  private val suggestions = BehaviorSubject.createDefault(emptyList<SuggestedKeyword>())

  fun suggestedKeywords(): Observable<List<SuggestedKeyword>> = suggestions.hide()

  fun loadSuggestions(query: String): Completable =
    searchApi.searchSuggest(query).doOnSuccess { suggestions.onNext(it.getKeywords()) }.ignoreElement()
}
