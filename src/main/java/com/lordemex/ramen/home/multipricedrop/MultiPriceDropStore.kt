package com.lordemex.ramen.home.multipricedrop

import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.data.api.proto.UpdateItemPriceDropRequest
import com.lordemex.ramen.home.multipricedrop.MultiPriceDropItemView.DisplayModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

/**
 * The multi price-drop screen's flux: the seller's listings whose price can drop (ItemApi's price-drop
 * items, each with its suggested price, all picked at first), the picks, and the drop of the picked ones.
 */
class MultiPriceDropStore(itemApi: ItemApi) {
    val store = Store()
    val actionCreator = ActionCreator(store, itemApi)

    fun dispose() = actionCreator.disposables.dispose()

    /** A store value: [value] is the latest (a state keeps it), [observable] streams it. */
    class Value<T : Any>(private val processor: FlowableProcessor<T>) {
        val observable: Flowable<T> get() = processor
        val value: T? get() = (processor as? BehaviorProcessor<T>)?.value
        fun set(value: T) = processor.onNext(value)
    }

    class Store {
        val itemDisplayModels = Value(BehaviorProcessor.create<List<DisplayModel>>())
        /** How many listings may still drop their price today (the backend's remaining count). */
        val modelNumberToUpdate = Value(BehaviorProcessor.create<Int>())
        val showLoading = Value(PublishProcessor.create<Boolean>())
        val showError = Value(PublishProcessor.create<Throwable>())
        val showSuccess = Value(PublishProcessor.create<Unit>())
        /** More listings are picked than may still drop today. */
        val showUpdateAllDialog = Value(PublishProcessor.create<Unit>())
    }

    class ActionCreator internal constructor(private val store: Store, private val itemApi: ItemApi) {
        internal val disposables = CompositeDisposable()

        fun fetch() {
            disposables.add(itemApi.getItemPriceDrops().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    store.modelNumberToUpdate.set(response.remainingCount)
                    store.itemDisplayModels.set(response.itemIds.mapNotNull { id ->
                        response.dataSet.items[id]?.let { DisplayModel(it, response.suggestPrices[id] ?: it.price, true) }
                    })
                }, store.showError::set))
        }

        /** Picks the listing, or unpicks it. */
        fun selectItem(id: String, itemDisplayModels: List<DisplayModel>) =
            store.itemDisplayModels.set(itemDisplayModels.map { if (it.item.id == id) it.copy(isSelected = !it.isSelected) else it })

        /** Drops each picked listing's price to its suggested one, then lists the listings anew. */
        fun updateNow(modelNumberToUpdate: Int, itemDisplayModels: List<DisplayModel>) {
            val selected = itemDisplayModels.filter { it.isSelected }
            if (selected.isEmpty()) return
            if (selected.size > modelNumberToUpdate) return store.showUpdateAllDialog.set(Unit)
            store.showLoading.set(true)
            disposables.add(Completable.concat(selected.map {
                itemApi.postItemPriceDrop(it.item.id, UpdateItemPriceDropRequest.Builder().droppedPrice(it.suggestedPrice).isSuggestedPrice(true).build())
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally { store.showLoading.set(false) }
                .subscribe({ store.showSuccess.set(Unit); fetch() }, store.showError::set))
        }
    }
}
