package com.lordemex.ramen.search.filter

import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.ramen.data.api.proto.CategoryStatus
import com.lordemex.ramen.data.api.proto.ItemCategory
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import yc.ErrorLogger

/** The category filter: an "any" row and the master data's categories; a tapped row changes the criteria's category ids. */
class CategoryFilterViewModel(private val masterApi: MasterApi, private val filter: SearchFilterViewModel) {
    private val disposables = CompositeDisposable()
    private val master = BehaviorProcessor.create<List<ItemCategory>>()

    /** The criteria's category ids, each time they change. */
    @JvmField
    val categoryUpdates: Flowable<List<Int>> = filter.criteriaChanges().map { it.categoryId }.distinctUntilChanged()

    fun initialCategories(): List<CategoryStatus> = master.value?.let(::rows).orEmpty()

    /** Fetches the master data's categories. */
    fun load() {
        masterApi.get(0).subscribeOn(Schedulers.io())
            .subscribe({ master.onNext(it.masterSet.itemCategories) }, ErrorLogger::log)
            .addTo(disposables)
    }

    /** Completes once the categories are there (at once for a screen that already had them). */
    fun loadCategories(initialized: Boolean): Completable =
        if (initialized && master.hasValue()) Completable.complete() else master.firstElement().ignoreElement()

    fun categories(): Flowable<List<CategoryStatus>> = master.map(::rows)

    fun selectCategory(selection: CategoryStatus): Completable = filter.edit {
        val id = selection.itemCategory.id
        val ids = filter.current.categoryId - id
        categoryId(when {
            selection.viewType == CategoryStatus.ViewType.ANY -> emptyList()
            selection.isSelected -> ids + id
            else -> ids
        })
    }

    fun resetCategories(): Completable = filter.edit { categoryId(emptyList()) }

    fun dispose() = disposables.clear()

    private fun rows(categories: List<ItemCategory>): List<CategoryStatus> =
        listOf(CategoryStatus.with { viewType(CategoryStatus.ViewType.ANY) }) +
            categories.map { CategoryStatus.with { itemCategory(it) } }
}
