/*
 * Drives the drafts screen by writing into DraftStoreState. start() pages the drafts in, the
 * edit-mode methods rewrite the checked ids, and deleteDrafts removes drafts on the server and
 * then reloads. Every change to the checked ids goes through setChecked, which also recomputes the
 * bottom bar from the number of loaded drafts. Network work runs on the io scheduler and most
 * state is written on the main thread. The exception is the paging loads, which set viewState from
 * the fetch executor.
 */
package com.lordemex.ramen.sell.drafts

import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import com.lordemex.dashi.data.api.DraftApi
import com.lordemex.ramen.data.api.proto.DeleteDraftItemsRequest
import com.lordemex.ramen.data.api.proto.PaginatedDraftItem
import flux.ViewState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * Loads the seller's drafts page by page (DraftApi.getDraftItems) and runs edit mode: checking drafts, select or
 * deselect all, deleting the checked ones.
 */
class DraftBottomBarPresenter(private val draftApi: DraftApi, private val state: DraftStoreState) {
    private val disposables = CompositeDisposable()

    fun start() {
        state.viewState().set(ViewState.Loading)
        // Building the PagedList performs the first page load inside this call. That load
        // therefore runs on the io scheduler, and its failure surfaces as this Single's error.
        Single.fromCallable {
            PagedList.Builder(Drafts(), PAGE_SIZE)
                .setNotifyExecutor { AndroidSchedulers.mainThread().scheduleDirect(it) }
                .setFetchExecutor { Schedulers.io().scheduleDirect(it) }
                .build()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ drafts ->
                state.viewState().set(ViewState.Idle)
                // An empty first page fires the empty event instead of publishing the list.
                if (drafts.isEmpty()) state.isEmptyDraftItems().set(Unit) else state.paginatedDraftItems().set(drafts)
                // Keeps only the checked ids that are still among the loaded drafts. For example,
                // checked [a, b] with b gone leaves [a]. Only pages already loaded are searched.
                setChecked(state.checkedDraftItemIds().value().orEmpty().filter { id -> drafts.any { it.draftItemId == id } })
            }, { state.viewState().set(ViewState.Error(it)) })
            .addTo(disposables)
    }

    /** [isEdit] is the mode the screen is in: the toolbar button and back switch it. */
    fun setEditMode(isEdit: Boolean) {
        // Stores the opposite of the passed mode, so passing the current mode flips it. Any switch
        // also clears the checks.
        state.isInEdit().set(!isEdit)
        setChecked(emptyList())
    }

    /**
     * Adds the id if it is absent and removes it if present; for example, id c with [a, c] gives
     * [a].
     */
    fun toggleDraftItem(id: String, checkedDraftItemIds: List<String>) =
        setChecked(if (id in checkedDraftItemIds) checkedDraftItemIds - id else checkedDraftItemIds + id)

    /** Checks every draft shown, or none once all are checked. */
    fun onItemsChanged(draftItems: List<PaginatedDraftItem>, checkedDraftItemIds: List<String>) =
        setChecked(if (checkedDraftItemIds.size >= draftItems.size) emptyList() else draftItems.map { it.draftItemId })

    fun deleteDrafts(ids: List<String>) {
        // On success, edit mode ends, the checks are cleared and start() reloads from the first
        // page. On failure, the checks stay and viewState shows the error.
        draftApi.deleteDraftItems(DeleteDraftItemsRequest.with { ids(ids) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                state.isInEdit().set(false)
                state.checkedDraftItemIds().set(emptyList())
                start()
            }, { state.viewState().set(ViewState.Error(it)) })
            .addTo(disposables)
    }

    fun clear() = disposables.clear()

    private fun setChecked(ids: List<String>) {
        state.checkedDraftItemIds().set(ids)
        // Counts the drafts in the published PagedList, or 0 if none was published. All-checked
        // needs at least one draft: 20 shown with 20 checked gives true, and 0 shown gives false.
        val shown = state.paginatedDraftItems().value()?.size ?: 0
        state.bottomBarDisplayModel().set(DraftBottomBarDisplayModel(ids.size, shown > 0 && ids.size >= shown))
    }

    /** The drafts, a page per request; the next page's token is the key. */
    private inner class Drafts : PageKeyedDataSource<String, PaginatedDraftItem>() {
        override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, PaginatedDraftItem>) {
            val page = draftApi.getDraftItems(null).blockingGet()
            // There is no key before the first page. An empty next-page token becomes null, which
            // tells paging that nothing follows.
            callback.onResult(page.draftItems, null, page.nextPageToken.ifEmpty { null })
        }

        override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, PaginatedDraftItem>) {
            state.viewState().set(ViewState.Loading)
            try {
                // blockingGet rethrows failures as RuntimeException. They are caught here so a
                // failed page shows an error state, and the callback is not called.
                val page = draftApi.getDraftItems(params.key).blockingGet()
                callback.onResult(page.draftItems, page.nextPageToken.ifEmpty { null })
                state.viewState().set(ViewState.Idle)
            } catch (e: RuntimeException) {
                state.viewState().set(ViewState.Error(e))
            }
        }

        /**
         * Pages only grow forward, so nothing is ever loaded before the first page.
         */
        override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, PaginatedDraftItem>) = Unit
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
