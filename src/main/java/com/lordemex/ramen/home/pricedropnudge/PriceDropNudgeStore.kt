package com.lordemex.ramen.home.pricedropnudge

import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.data.api.proto.ItemPriceDropStatus
import com.lordemex.ramen.data.api.proto.UpdateItemPriceDropRequest
import com.lordemex.ramen.flux.StoreValue
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import model.DisplayModel

/** The price-drop nudge's state and presenter: the nudged listing first, then the seller's other listings whose price can drop. */
class PriceDropNudgeStore(itemApi: ItemApi) {
    private val viewState = PriceDropNudgeViewState()
    private val presenter = PriceDropNudgePresenter(viewState, itemApi)

    fun presenter() = presenter

    fun viewState() = viewState

    fun clear() = presenter.disposables.clear()
}

class PriceDropNudgeViewState {
    private val itemDisplayModels = StoreValue.state<List<DisplayModel>>()
    private val showLoading = StoreValue.event<Boolean>()
    private val showError = StoreValue.event<Throwable>()

    fun itemDisplayModels() = itemDisplayModels

    fun showLoading() = showLoading

    fun showError() = showError
}

class PriceDropNudgePresenter internal constructor(private val viewState: PriceDropNudgeViewState, private val itemApi: ItemApi) {
    internal val disposables = CompositeDisposable()

    /** A new screen: no listing until [load] brings them. */
    fun init(itemId: String) = viewState.itemDisplayModels().set(emptyList())

    /** The listing with the price it may drop to, then the other listings with their suggested prices. */
    fun load(itemId: String) {
        disposables.add(Single.zip(itemApi.get(itemId), itemApi.getItemPriceDrop(itemId, null), itemApi.getItemPriceDrops()) { item, drop, others ->
            listOf(DisplayModel(item.dataSet.items.getValue(itemId), drop.droppedPrice, drop.status == ItemPriceDropStatus.DROPPABLE)) +
                others.itemIds.filter { it != itemId }.mapNotNull { id -> others.dataSet.items[id]?.let { DisplayModel(it, others.suggestPrices[id] ?: it.price, true) } }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(viewState.itemDisplayModels()::set, viewState.showError()::set))
    }

    /** Drops the listing's price to [newPrice]; its row then shows the new price. */
    fun dropPrice(currentPrice: Int, newPrice: Int, itemId: String, itemDisplayModels: List<DisplayModel>) {
        viewState.showLoading().set(true)
        disposables.add(itemApi.postItemPriceDrop(itemId, UpdateItemPriceDropRequest.Builder().droppedPrice(newPrice).isSuggestedPrice(true).build())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally { viewState.showLoading().set(false) }
            .subscribe({
                viewState.itemDisplayModels().set(itemDisplayModels.map {
                    if (it.item().id == itemId) DisplayModel(it.item().newBuilder().price(newPrice).build(), newPrice, false) else it
                })
            }, viewState.showError()::set))
    }
}
