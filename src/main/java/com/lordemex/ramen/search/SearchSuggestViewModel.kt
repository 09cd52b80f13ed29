package com.lordemex.ramen.search

import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SuggestedKeyword
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** The keyword suggestions for what is typed in the search bar: loadSuggestions asks the backend, suggestedKeywords gives the latest. */
class SearchSuggestViewModel(private val searchApi: SearchApi) {
  private val suggestions = BehaviorSubject.createDefault(emptyList<SuggestedKeyword>())

  fun suggestedKeywords(): Observable<List<SuggestedKeyword>> = suggestions.hide()

  fun loadSuggestions(query: String): Completable =
    searchApi.searchSuggest(query).doOnSuccess { suggestions.onNext(it.getKeywords()) }.ignoreElement()

  /** The search a tapped suggestion opens: its keyword within its facet's criteria, and its row. */
  fun selectSuggestedKeyword(keyword: SuggestedKeyword, position: Int): Maybe<Selection> = Maybe.fromCallable {
    Selection(keyword.facet.criteria.newBuilder().keyword(keyword.keyword).build(), position)
  }

  data class Selection(val keyword: SearchCriteria, val position: Int)
}
