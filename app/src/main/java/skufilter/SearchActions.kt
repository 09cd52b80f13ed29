package skufilter

import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.data.api.proto.CustomBrowseElement
import com.lordemex.ramen.data.api.proto.CustomFacet
import com.lordemex.ramen.data.api.proto.SaveSearchConditionRequest
import com.lordemex.ramen.data.api.proto.SearchCondition
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchRequest
import com.lordemex.ramen.data.api.proto.SearchResponse
import com.lordemex.ramen.search.result.FacetDisplayModel
import com.lordemex.ramen.search.result.FacetKind
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import login.LoginStateSource
import viewstate.ViewState

/** The SKU filter screen's actions: searches of the element's criteria (SearchApi), its facets, and saving the search. */
class SearchActions(private val store: SkuFilterStore, private val searchApi: SearchApi, private val loginStateSource: LoginStateSource) {
    private val disposables = CompositeDisposable()

    fun setCriteria(criteria: SearchCriteria, conditionId: Long) {
        if (conditionId != SearchCondition.DEFAULT_ID) store.conditionId.set(conditionId)
        store.criteria.set(criteria)
    }

    /** The element browsed: its header, and a facet of each kind (the status one as its criteria ask). */
    fun loadBaseElement(element: CustomBrowseElement) {
        store.element.set(element)
        store.header.set(SkuFilterStore.Header(element.title, element.subtitle, element.imageUrl, element.iconImageUrl))
        val status = element.facetConfig.baseCriteria.status.firstOrNull()
        store.facets.set(FacetKind.values().map { FacetDisplayModel(it, status = if (it == FacetKind.Status) status else null) })
    }

    /** A page of listings of the criteria; the next page adds to [currentResults], the last ends with the sell prompt. */
    fun search(criteria: SearchCriteria, element: CustomBrowseElement, customFacets: List<CustomFacet> = criteria.customFacets,
               nextKey: String = SearchResponse.DEFAULT_NEXT_KEY, currentResults: List<SkuSearchResult> = emptyList()) {
        val searchCriteria = criteria.newBuilder().customFacets(customFacets).build()
        store.criteria.set(searchCriteria)
        store.viewState.set(ViewState.Loading)
        searchApi.search(SearchRequest.Builder().criteria(searchCriteria).startKey(nextKey).build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val items = response.itemIds.mapNotNull { id -> response.dataSet.items[id]?.let { SkuSearchResult.Item(id, it) } }
                val last = response.nextKey == SearchResponse.DEFAULT_NEXT_KEY
                val results = currentResults.filterIsInstance<SkuSearchResult.Item>() + items
                store.nextKey.set(response.nextKey)
                store.searchResult.set(if (last) results + SkuSearchResult.SellCta(element.sellCTAMessage) else results)
                store.emptyScreen.set(results.isEmpty())
                store.viewState.set(ViewState.Idle)
            }, { store.viewState.set(ViewState.Failed(it)) })
            .addTo(disposables)
    }

    /** A facet's new choice: the status one narrows the criteria to it; the list starts again. */
    fun applyFilter(criteria: SearchCriteria, filter: FacetDisplayModel, facets: List<FacetDisplayModel>, element: CustomBrowseElement) {
        store.facets.set(facets.map { if (it.kind == filter.kind) filter else it })
        val filtered = if (filter.kind == FacetKind.Status) criteria.newBuilder().status(listOfNotNull(filter.status)).build() else criteria
        clear()
        search(filtered, element)
    }

    fun clear() {
        store.nextKey.set(SearchResponse.DEFAULT_NEXT_KEY)
        store.clearSearchResult.set(Unit)
    }

    /** Saves the criteria as a search of the user's; without a user, sign-up comes first. */
    fun saveSearch(criteria: SearchCriteria) {
        if (loginStateSource.getUser() == null) return store.goToSignUp.set(Unit)
        searchApi.addSearchCondition(SaveSearchConditionRequest.Builder().condition(SearchCondition.Builder().criteria(criteria).build()).build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ store.conditionId.set(it.id); store.saveSearchState.set(true) }, { store.viewState.set(ViewState.Failed(it)) })
            .addTo(disposables)
    }

    fun deleteSearch(criteria: SearchCriteria) {
        val conditionId = store.conditionId.value ?: return
        searchApi.removeSearchCondition(conditionId.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ store.saveSearchState.set(false) }, { store.viewState.set(ViewState.Failed(it)) })
            .addTo(disposables)
    }

    /** Whether the user's saved searches hold these criteria. */
    fun loadSaveSearchState(criteria: SearchCriteria) {
        if (loginStateSource.getUser() == null) return store.saveSearchState.set(false)
        searchApi.listSearchCondition()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val saved = response.conditions.firstOrNull { it.criteria == criteria }
                saved?.let { store.conditionId.set(it.id) }
                store.saveSearchState.set(saved != null)
            }, { store.viewState.set(ViewState.Failed(it)) })
            .addTo(disposables)
    }

    /** The results shown again, so their cells rebind with the listings' current offers. */
    fun updateOffers(results: List<SkuSearchResult>) = store.searchResult.set(results)
}
