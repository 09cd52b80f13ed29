package com.lordemex.ramen.search.filter

import com.lordemex.ramen.data.api.proto.SearchCriteria
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

/** The search criteria that the filter screens edit, each through its own view model; a search runs the latest. */
class SearchFilterViewModel {
    private val criteria = BehaviorProcessor.createDefault(SearchCriteria())

    val current: SearchCriteria get() = criteria.value!!

    fun loadCriteria(criteria: SearchCriteria): Completable = Completable.fromAction { this.criteria.onNext(criteria) }

    fun criteriaChanges(): Flowable<SearchCriteria> = criteria

    /** Replaces the criteria with [change] applied to a copy of them. */
    fun edit(change: SearchCriteria.Builder.() -> Unit): Completable =
        Completable.fromAction { criteria.onNext(current.newBuilder().apply(change).build()) }
}
