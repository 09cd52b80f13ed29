package com.lordemex.ramen.foryou

import com.lordemex.dashi.data.api.HomeApi
import com.lordemex.ramen.data.api.proto.LayoutForYouRequest
import com.lordemex.ramen.flux.ViewState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Loads the for-you pages from HomeApi into [ForYouStore], a page at a time. */
class ForYouFlux(private val homeApi: HomeApi, private val store: ForYouStore) {
    private val disposables = CompositeDisposable()
    private var lastFetch: ForYouDisplayModel? = null

    /**
     * Loads the page after [previousDisplayModel]'s (none: the first page). A [refresh] shows the
     * progress until the page is in.
     */
    fun fetch(previousDisplayModel: ForYouDisplayModel? = null, refresh: Boolean = true) {
        lastFetch = previousDisplayModel
        store.dispatch(ForYouAction.UpdateViewState(if (refresh) ViewState.Empty else ViewState.Loading))
        previousDisplayModel?.let { store.forYouDisplayModel.set(it.loading()) }
        val request = LayoutForYouRequest.with {
            startKey(previousDisplayModel?.getNextPageInfo()?.nextKey.orEmpty())
            enableCaughtUp(true)
        }
        disposables.add(homeApi.getForYou(request)
            .subscribeOn(Schedulers.io())
            .subscribe({ store.dispatch(ForYouAction.FetchForYou(it, previousDisplayModel)) }, {
                previousDisplayModel?.let(store.forYouDisplayModel::set)
                store.dispatch(ForYouAction.UpdateViewState(ViewState.NetworkError(it)))
            }))
    }

    /** Loads again the page whose load failed last. */
    fun retry() = fetch(lastFetch, false)

    /** Back to the top, before the pages are loaded again. */
    fun reset() {
        disposables.clear()
        store.dispatch(ForYouAction.Refresh)
    }

    fun dispose() = disposables.dispose()
}
