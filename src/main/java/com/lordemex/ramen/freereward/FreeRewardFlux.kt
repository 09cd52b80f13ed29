package com.lordemex.ramen.freereward

import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.dashi.data.model.SelectableCategory
import com.lordemex.dashi.data.model.SelectableCategory.CategoryType
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchRequest
import com.lordemex.ramen.data.api.proto.SuggestedKeyword
import com.lordemex.ramen.flux.StoreValue
import com.lordemex.ramen.flux.ViewState
import com.lordemex.ramen.search.SearchResult
import com.lordemex.ramen.search.SelectedKeyword
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * FreeRewardActivity's flux: the [store] it observes and the [actionCreator] it calls, made per
 * screen (Koin factory); [dispose] ends the work the actions started.
 */
class FreeRewardFlux(searchApi: SearchApi, masterApi: MasterApi) {
    val store = FreeRewardStore()
    val actionCreator = FreeRewardActionCreator(store, searchApi, masterApi)

    fun dispose() = actionCreator.disposables.dispose()
}

/** The free reward items' search: its criteria and pages, the category rows, the suggestions. */
class FreeRewardStore {
    val searchCriteria = StoreValue.state<SearchCriteria>()
    val result = StoreValue.state<SearchResult>()
    val viewState = StoreValue.state<ViewState>(ViewState.Initial)
    val l0Categories = StoreValue.state<List<SelectableCategory>>()
    /** The parent's "all" row ([CategoryType.ANY]) and its children. */
    val subCategories = StoreValue.state<List<SelectableCategory>>()
    /** The number of filters the criteria set (the header's filter button). */
    val count = StoreValue.state(0)
    val suggestions = StoreValue.event<List<SuggestedKeyword>>()

    fun dispatch(action: FreeRewardAction) = when (action) {
        is FreeRewardAction.UpdateViewState -> viewState.set(action.viewState)
        is FreeRewardAction.StartSearch -> {
            searchCriteria.set(action.criteria)
            count.set(filterCount(action.criteria))
            result.set(action.searchResult)
        }
        is FreeRewardAction.SetupL0Categories -> l0Categories.set(action.categories.map { SelectableCategory(it) })
        is FreeRewardAction.SetupSubCategories -> subCategories.set(action.categories.map {
            SelectableCategory(it, if (it.id == action.parentId) CategoryType.ANY else CategoryType.CATEGORY)
        })
        is FreeRewardAction.SuggestKeywords -> suggestions.set(action.list)
    }

    private fun filterCount(criteria: SearchCriteria): Int =
        listOf(criteria.categoryId, criteria.brandId, criteria.sizeId, criteria.conditionId, criteria.shippingPayerId, criteria.colorId).count { it.isNotEmpty() } +
            (if (criteria.minPrice > 0 || criteria.maxPrice > 0) 1 else 0)
}

class FreeRewardActionCreator internal constructor(
    private val store: FreeRewardStore,
    private val searchApi: SearchApi,
    private val masterApi: MasterApi
) {
    internal val disposables = CompositeDisposable()
    private val searchDisposable = SerialDisposable().apply { addTo(disposables) }
    private var categories: List<ItemCategory> = emptyList()

    /** Loads the master data's categories: the top ones (no parent) are the parent row. */
    fun initialize() {
        masterApi.get(0).subscribeOn(Schedulers.io())
            .subscribe({
                categories = it.masterSet.itemCategories
                store.dispatch(FreeRewardAction.SetupL0Categories(categories.filter { c -> c.parentId == 0 }))
            }, { store.dispatch(FreeRewardAction.UpdateViewState(ViewState.NetworkError(it))) })
            .addTo(disposables)
    }

    /** The tapped parent category (its "all" row, first) and its children become the sub-category row. */
    fun selectParentCategory(id: Int) = store.dispatch(FreeRewardAction.SetupSubCategories(
        categories.filter { it.id == id } + categories.filter { it.parentId == id }, id))

    /** A new search: the list is emptied (the progress shows) until its first page is there. */
    fun search(criteria: SearchCriteria) {
        store.dispatch(FreeRewardAction.UpdateViewState(ViewState.Empty))
        fetch(criteria, null)
    }

    /** The current criteria narrowed to [category]. */
    fun search(category: ItemCategory) = search(current().newBuilder().categoryId(listOf(category.id)).build())

    /** The current criteria with the typed [keyword]. */
    fun search(keyword: String) = search(current().newBuilder().keyword(keyword).build())

    /** The picked suggestion's search. */
    fun search(keyword: SelectedKeyword) = search(keyword.suggestedKeyword.facet.criteria)

    /** The page after [pageToken] of the same search, added below the shown ones. */
    fun loadMore(criteria: SearchCriteria, pageToken: String) = fetch(criteria, pageToken)

    fun fetchSuggestions(keyword: String) {
        searchApi.searchSuggest(keyword).subscribeOn(Schedulers.io())
            .subscribe({ store.dispatch(FreeRewardAction.SuggestKeywords(it.getKeywords())) }, {})
            .addTo(disposables)
    }

    private fun current(): SearchCriteria = store.searchCriteria.value ?: SearchCriteria()

    private fun fetch(criteria: SearchCriteria, pageToken: String?) {
        searchDisposable.set(searchApi.searchFreeRewardItems(SearchRequest.Builder().criteria(criteria).startKey(pageToken).build())
            .subscribeOn(Schedulers.io())
            .subscribe({
                store.dispatch(FreeRewardAction.StartSearch(criteria, SearchResult(it, it.nextKey.ifEmpty { null })))
                store.dispatch(FreeRewardAction.UpdateViewState(ViewState.Initial))
            }, { store.dispatch(FreeRewardAction.UpdateViewState(ViewState.NetworkError(it))) }))
    }
}
