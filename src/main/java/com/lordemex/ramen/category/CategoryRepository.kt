package com.lordemex.ramen.category

import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.dashi.data.model.SelectableCategory
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchRequest
import com.lordemex.ramen.data.api.proto.SearchResponse
import com.lordemex.ramen.data.api.proto.SuggestedKeyword
import com.lordemex.ramen.service.masterdata.MasterData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * CategoryActivity's data: the path down to the shown category and its subcategories (the category itself first, as
 * its "all" row) from the master data, the selected subcategory's items from the search API page by page, keyword
 * suggestions, whether newer items came in while the screen was paused, and whether the web page stands in for a
 * category the master data doesn't know. A leaf category opens the search results for it instead.
 */
class CategoryRepository(private val masterData: MasterData, private val searchApi: SearchApi) {
    private val selectedIds = BehaviorSubject.create<Int>()
    private val results = PublishSubject.create<SearchResponse>()
    private val suggestionList = PublishSubject.create<List<SuggestedKeyword>>()
    private val newItems = BehaviorSubject.createDefault(false)
    private var current: SelectableCategory? = null
    private var nextKey = ""
    private var firstItemId: String? = null
    private var newItemsCheck: Disposable? = null

    @JvmField val categoryPath = BehaviorSubject.create<List<SelectableCategory>>()
    @JvmField val subcategories = BehaviorSubject.create<List<SelectableCategory>>()
    @JvmField val searchCriteria = PublishSubject.create<SearchCriteria>()
    @JvmField val webViewVisible = BehaviorSubject.createDefault(false)

    fun loadCategory(category: ItemCategory): Completable = Completable.fromAction {
        webViewVisible.onNext(masterData.findCategory(category.id) == null)
        selectedIds.onNext(category.id)
    }

    fun selectedCategoryId(category: ItemCategory): Observable<Int> = selectedIds.hide()

    /** Shows [categoryId] under its path ([launchId]: the screen's category, 0 for a tapped path entry). */
    fun selectCategory(categoryId: Int, launchId: Int): Completable = Completable.fromAction {
        val category = masterData.findCategory(categoryId) ?: return@fromAction
        val children = masterData.findChildCategories(categoryId)
        if (children.isEmpty() && categoryId != launchId) {
            searchCriteria.onNext(SearchCriteria.Builder().categoryId(listOf(categoryId)).build())
            return@fromAction
        }
        categoryPath.onNext(masterData.findCategoryPath(categoryId).map { SelectableCategory(it) })
        subcategories.onNext(listOf(SelectableCategory(category, SelectableCategory.CategoryType.ANY, true)) +
            children.map { SelectableCategory(it) })
    }

    fun searchResults(): Observable<SearchResponse> = results.hide()

    /** The first page of [category]'s items. */
    fun searchItems(category: SelectableCategory, searchId: String?): Completable {
        current = category
        return search(category, "", searchId).doOnSuccess {
            firstItemId = it.itemIds.firstOrNull()
            newItems.onNext(false)
        }.ignoreElement()
    }

    /** The next page, while the last one said there is more. */
    fun loadMoreItems(category: SelectableCategory, searchId: String?): Completable =
        if (nextKey.isEmpty()) Completable.complete() else search(category, nextKey, searchId).ignoreElement()

    private fun search(category: SelectableCategory, startKey: String, searchId: String?) = searchApi.search(
        SearchRequest.Builder().criteria(SearchCriteria.Builder().categoryId(listOf(category.category.id)).build())
            .startKey(startKey).limit(PAGE_SIZE).searchId(searchId).build()
    ).doOnSuccess {
        nextKey = it.nextKey
        results.onNext(it)
    }

    fun reload(): Completable = current?.let { searchItems(it, null) } ?: Completable.complete()

    fun suggestions(): Observable<List<SuggestedKeyword>> = suggestionList.hide()

    fun loadSuggestions(keyword: String): Completable =
        searchApi.searchSuggest(keyword).doOnSuccess { suggestionList.onNext(it.getKeywords()) }.ignoreElement()

    fun newItemsAvailable(): Observable<Boolean> = newItems.hide()

    /** Back on screen: asks whether the shown category's first page now starts with another item. */
    fun resume() {
        val category = current ?: return
        newItemsCheck = searchApi.search(SearchRequest.Builder()
            .criteria(SearchCriteria.Builder().categoryId(listOf(category.category.id)).build()).limit(1).build())
            .subscribe({ if (it.itemIds.firstOrNull() != firstItemId) newItems.onNext(true) }, { Timber.w(it) })
    }

    fun pause() {
        newItemsCheck?.dispose()
    }

    fun recordView(category: ItemCategory) {
        Timber.tag("track").i("category/view ${category.id}")
    }

    fun dispose() = pause()

    companion object {
        const val PAGE_SIZE = 60
    }
}
