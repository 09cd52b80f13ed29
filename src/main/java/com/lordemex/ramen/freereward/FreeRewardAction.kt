/*
 * Declares the closed set of flux actions for the free-reward screen, each carrying the data one
 * update needs, such as a new view state, search criteria with their result, category lists or
 * keyword suggestions.
 */
package com.lordemex.ramen.freereward

import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SuggestedKeyword
import com.lordemex.ramen.flux.Action
import com.lordemex.ramen.flux.ViewState
import com.lordemex.ramen.search.SearchResult

/**
 * Being sealed, a when over these actions can be exhaustive without an else branch.
 */
sealed class FreeRewardAction : Action() {
    data class UpdateViewState(val viewState: ViewState) : FreeRewardAction()
    data class StartSearch(val criteria: SearchCriteria, val searchResult: SearchResult) : FreeRewardAction()
    data class SetupL0Categories(val categories: List<ItemCategory>) : FreeRewardAction()
    data class SetupSubCategories(val categories: List<ItemCategory>, val parentId: Int) : FreeRewardAction()
    data class SuggestKeywords(val list: List<SuggestedKeyword>) : FreeRewardAction()
}
