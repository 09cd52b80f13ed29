/*
 * Defines the closed set of flux actions for the search result screen, each subtype carrying the
 * data for one update, such as criteria, facets, items, flags, a request, a failure or a view
 * state. Because the hierarchy is sealed, a when over these actions can list every subtype without
 * an else branch.
 */
package com.lordemex.ramen.search.result

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchNewItemExistsRequest
import com.lordemex.ramen.flux.Action
import com.lordemex.ramen.flux.ViewState
import com.lordemex.ramen.search.SearchResult

sealed class SearchResultAction: Action() {
    data class ShowNewResult(val criteria: SearchCriteria): SearchResultAction()
    data class ShowSearchFacet(val facets: List<FacetDisplayModel>): SearchResultAction()
    data class ShowFilter(val displayModel: FacetDisplayModel): SearchResultAction()
    data class UpdateRecentlyViewedItems(val items: List<Item>): SearchResultAction()
    data class ShowNoResult(val showNoResult: Boolean): SearchResultAction()
    /**
     * A singleton with no payload, so every use is the same instance and matches by identity.
     */
    object Empty: SearchResultAction()
    /**
     * The only payload declared as var with a default, so it can be built with no argument and
     * given criteria later. Its equals and hashCode follow the current value.
     */
    data class OpenSearchResult(var criteria: SearchCriteria? = null): SearchResultAction()
    data class EncourageSaveSearch(val criteria: SearchCriteria): SearchResultAction()
    data class Loading(val shouldLoad: Boolean): SearchResultAction()
    /**
     * Unlike the other criteria-carrying actions, this one accepts null criteria.
     */
    data class CountFilter(val criteria: SearchCriteria?): SearchResultAction()
    data class UpdateSearchBarVisibility(val show: Boolean): SearchResultAction()
    data class GotoSignUp(val shouldGo: Boolean): SearchResultAction()
    data class UpdateNewItemExistRequest(val request: SearchNewItemExistsRequest): SearchResultAction()
    data class UpdateNewItem(val exists: Boolean): SearchResultAction()
    data class RequestFailed(val exception: Throwable): SearchResultAction()
    data class RemoveSavedSearch(val success: Boolean): SearchResultAction()
    data class SaveSearch(val success: Boolean): SearchResultAction()
    data class UpdateViewState(val viewState: ViewState): SearchResultAction()
    data class UpdateSavedStatus(val savedState: Boolean): SearchResultAction()
    /**
     * Carries both the criteria and a SearchResult, plus a flag marking whether this is a new
     * search.
     */
    data class StartSearch(
        val criteria: SearchCriteria,
        val searchResult: SearchResult,
        val isNewSearch: Boolean
    ) : SearchResultAction()
    data class UpdateSearchCriteria(val criteria: SearchCriteria): SearchResultAction()
    data class ShowFilterFloatingButton(val showFilter: Boolean): SearchResultAction()
}
