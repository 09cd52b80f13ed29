/*
 * Holds the for-you screen's state in StoreValues and changes them only through dispatch, which
 * ForYouFlux calls when a request starts, succeeds or fails. A fetched page is appended to the
 * previous model's pages and becomes the current page. Its arrival also recomputes the empty flag
 * and sets the view state back to Initial. Refresh only fires the scroll-to-top event.
 */
package com.lordemex.ramen.foryou

import com.lordemex.ramen.data.api.proto.Component
import com.lordemex.ramen.flux.StoreValue
import com.lordemex.ramen.flux.ViewState

/** The for-you screen's state, reduced from [ForYouAction]s. */
class ForYouStore {
    val forYouDisplayModel = StoreValue.state<ForYouDisplayModel>()
    val viewState = StoreValue.state<ViewState>(ViewState.Initial)
    val showEmptyState = StoreValue.state(false)
    val scrollToTop = StoreValue.event<Unit>()

    fun dispatch(action: ForYouAction) {
        when (action) {
            is ForYouAction.Refresh -> scrollToTop.set(Unit)
            is ForYouAction.UpdateViewState -> viewState.set(action.viewState)
            is ForYouAction.FetchForYou -> {
                val page = ForYouPage(action.response.layout, action.response.contents, action.response.nextKey)
                // With no previous model this starts a new list. Otherwise two earlier pages plus
                // this one give three, with the new page current.
                val pages = action.previousDisplayModel?.pages.orEmpty() + page
                forYouDisplayModel.set(ForYouDisplayModel(pages, page))
                // Empty while no page has an item or a caught-up message to show.
                showEmptyState.set(pages.none { p ->
                    p.content.itemLists.any { it.itemIds.isNotEmpty() } ||
                        p.layout.components.any { it.kind == Component.Kind.CAUGHT_UP }
                })
                viewState.set(ViewState.Initial)
            }
        }
    }
}
