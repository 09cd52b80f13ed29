package com.lordemex.ramen.search.filter

import com.lordemex.ramen.data.api.proto.SearchCriteria.Sort
import com.lordemex.ramen.rx.CurrentValueRelay
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * The sort screen: the sorts offered (recently sold only where sold items are searched, not in the
 * free-reward search), the selected one (the criteria's), and picking one.
 */
class SearchSortViewModel(private val filter: SearchFilterViewModel) {
    private val selected = CurrentValueRelay.create<Sort>().apply { accept(filter.current.sort) }

    fun sorts(searchFrom: SearchFrom): Flowable<List<Sort>> = Flowable.just(
        listOf(Sort.BEST_MATCH, Sort.NEWEST, Sort.LOWEST_PRICE, Sort.HIGHEST_PRICE, Sort.LIKES) +
            if (searchFrom == SearchFrom.SEARCH) listOf(Sort.RECENTLY_SOLD) else emptyList())

    fun selectedSort(): CurrentValueRelay<Sort> = selected

    /** Completes when the criteria's sort is changed elsewhere while the screen is open. */
    fun dismissals(): Completable =
        filter.criteriaChanges().map { it.sort }.distinctUntilChanged().skip(1).firstElement().ignoreElement()

    fun selectSort(sort: Sort): Completable = filter.edit { sort(sort) }
}
