package com.lordemex.ramen.mylike

import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.LikeApi
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.MyLikesRequest
import com.lordemex.ramen.flux.StoreValue
import com.lordemex.ramen.flux.ViewState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/** The liked items' flux (MyLikeFragment): the action creator and the state its actions give. */
class MyLikeFluxProvider(private val store: MyLikeStore, private val actionStore: MyLikeActionStore) {
    fun store() = store

    fun actionStore() = actionStore
}

/** Fetches the liked items a page at a time (LikeApi's history) and unlikes one (ItemApi). */
class MyLikeStore(private val likeApi: LikeApi, private val itemApi: ItemApi, private val actionStore: MyLikeActionStore) {
    private val disposables = CompositeDisposable()

    /** The first page, or with [pagerId] the page after [previousDisplayModel]'s items. The screen shows its spinner while [showLoading]. */
    fun fetchMyLikes(showLoading: Boolean = true, previousDisplayModel: MyLikeDisplayModel? = null, pagerId: Long? = null) {
        if (showLoading) actionStore.dispatch(MyLikeAction.UpdateViewState(ViewState.Empty))
        likeApi.getMyLikes(MyLikesRequest.Builder().pageId(pagerId).build())
            .subscribeOn(Schedulers.io())
            .subscribe({
                actionStore.dispatch(MyLikeAction.NotifyFetchedMyLikeItems(it, previousDisplayModel))
                actionStore.dispatch(MyLikeAction.UpdateViewState(ViewState.Initial))
            }, { actionStore.dispatch(MyLikeAction.UpdateViewState(ViewState.NetworkError(it))) })
            .addTo(disposables)
    }

    /** Unlikes the item; once the backend has it, the list shows the rest. */
    fun unlike(likeItem: LikeItem, displayModel: MyLikeDisplayModel) {
        itemApi.dislikeItem(likeItem.item.id)
            .subscribeOn(Schedulers.io())
            .subscribe({ actionStore.dispatch(MyLikeAction.DeleteItemFromList(MyLikeDisplayModel(displayModel.items - likeItem))) },
                { actionStore.dispatch(MyLikeAction.UpdateViewState(ViewState.NetworkError(it))) })
            .addTo(disposables)
    }
}

/** The liked items' state: the view state, the items shown, the zero state, the next page's id. */
class MyLikeActionStore {
    val viewState = StoreValue.state<ViewState>(ViewState.Initial)
    val displayModel = StoreValue.state<MyLikeDisplayModel>()
    val showZeroState = StoreValue.state<Boolean>()

    /** The next page's id; one without a value once the last page is in. */
    var nextPagerId = StoreValue.state<Long>()
        private set

    fun dispatch(action: MyLikeAction) {
        when (action) {
            is MyLikeAction.UpdateViewState -> viewState.set(action.viewState)
            is MyLikeAction.NotifyFetchedMyLikeItems -> {
                val response = action.response
                val rows = response.itemIds.mapNotNull { id ->
                    response.dataSet.items[id]?.let { LikeItem(it, response.dataSet.itemDetails[id] ?: ItemDetail()) }
                }
                nextPagerId = StoreValue.state(response.nextPageId.takeIf { response.hasNext })
                show(MyLikeDisplayModel(action.previousDisplayModel?.items.orEmpty() + rows))
            }
            is MyLikeAction.DeleteItemFromList -> show(action.displayModel)
            is MyLikeAction.ShowZeroState -> showZeroState.set(action.show)
        }
    }

    private fun show(model: MyLikeDisplayModel) {
        displayModel.set(model)
        dispatch(MyLikeAction.ShowZeroState(model.items.isEmpty()))
    }
}
