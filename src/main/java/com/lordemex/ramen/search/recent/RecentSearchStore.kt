package com.lordemex.ramen.search.recent

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.SearchCriteria
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** What SearchFragment shows of the recent searches (the rows and the button under them) and of the recently viewed items. */
class RecentSearchStore {
    val recentSearches = Value(emptyList<SearchCriteria>())
    val viewState = Value(RecentSearchViewBtn.NO_BTN)
    val recentlyViewed = Value(emptyList<Item>())

    /** One value of the store: [updates] gives the latest, then each change. */
    class Value<T : Any>(initial: T) {
        private val subject = BehaviorSubject.createDefault(initial)
        val updates: Observable<T> = subject.hide()

        internal fun set(value: T) = subject.onNext(value)
    }
}
