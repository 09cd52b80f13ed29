package com.lordemex.ramen.select

import com.lordemex.dashi.data.api.SuggestApi
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.service.masterdata.MasterData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The category picker's lists from the master data: the top categories, a parent's children (after the parent itself
 * below the top level, its "all" row), the categories whose name holds a keyword, and the categories suggested for an
 * item's name.
 */
class CategoryRepository(private val masterData: MasterData, private val suggestApi: SuggestApi) {
    private val l0Categories = BehaviorSubject.create<List<ItemCategory>>()
    private val categories = BehaviorSubject.create<List<ItemCategory>>()
    private val suggestions = BehaviorSubject.create<List<ItemCategory>>()

    fun getMasterData(): MasterData = masterData

    fun observeL0Categories(): Observable<List<ItemCategory>> = l0Categories.hide()

    fun observeCategories(): Observable<List<ItemCategory>> = categories.hide()

    fun observeSuggestions(): Observable<List<ItemCategory>> = suggestions.hide()

    fun loadCategories(): Completable = Completable.fromAction { l0Categories.onNext(masterData.findChildCategories(0)) }

    fun fetchChildCategories(parentId: Int): Completable = Completable.fromAction {
        val parent = masterData.findCategory(parentId)?.takeIf { masterData.getCategoryLevel(parentId) >= 1 }
        categories.onNext(listOfNotNull(parent) + masterData.findChildCategories(parentId))
    }

    fun searchCategories(keyword: String): Completable = Completable.fromAction {
        categories.onNext(masterData.findCategoriesByName(keyword.trim()))
    }

    fun suggestCategories(itemName: String): Completable = suggestApi.suggestCategories(itemName)
        .doOnSuccess { suggestions.onNext(it.categoryIds.mapNotNull(masterData::findCategory)) }.ignoreElement()
}
