/*
 * Holds the latest suggested categories and replays them to each new observer; until setCategories
 * is called, observers get nothing, and hide keeps them from pushing values.
 */
package com.lordemex.ramen.select

import com.lordemex.ramen.data.api.proto.ItemCategory
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** The suggested categories a suggestion dialog shows. */
class CategoryProvider {
    private val categories = BehaviorSubject.create<List<ItemCategory>>()

    fun setCategories(categories: List<ItemCategory>) = this.categories.onNext(categories)

    fun observeCategories(): Observable<List<ItemCategory>> = categories.hide()
}
