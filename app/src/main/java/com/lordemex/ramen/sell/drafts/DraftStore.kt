package com.lordemex.ramen.sell.drafts

import androidx.paging.PagedList
import com.lordemex.dashi.data.api.DraftApi
import com.lordemex.ramen.data.api.proto.PaginatedDraftItem
import com.lordemex.ramen.flux.StoreValue
import flux.ViewState

/** The drafts screen's state: each value the screen follows. */
class DraftStoreState {
    private val inEdit = StoreValue.state(false)
    private val emptyDraftItems = StoreValue.event<Unit>()
    private val loadState = StoreValue.state<ViewState>(ViewState.Idle)
    private val checkedIds = StoreValue.state<List<String>>(emptyList())
    private val bottomBar = StoreValue.state(DraftBottomBarDisplayModel(0, false))
    private val draftItems = StoreValue.state<PagedList<PaginatedDraftItem>>()

    fun isInEdit() = inEdit

    /** Fires when the seller has no drafts (left). */
    fun isEmptyDraftItems() = emptyDraftItems

    fun viewState() = loadState

    fun checkedDraftItemIds() = checkedIds

    fun bottomBarDisplayModel() = bottomBar

    fun paginatedDraftItems() = draftItems
}

/** The drafts screen's store: its state, and the presenter that changes it. */
class DraftStore(draftApi: DraftApi) {
    private val state = DraftStoreState()
    private val presenter = DraftBottomBarPresenter(draftApi, state)

    fun state() = state

    fun bottomBarPresenter() = presenter

    fun clear() = presenter.clear()
}
