package com.lordemex.ramen.promote

import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.data.api.proto.GetItemPriceDropResponse
import com.lordemex.ramen.data.api.proto.ItemPriceDropStatus
import com.lordemex.ramen.data.api.proto.ItemPriceDropSuggestion
import com.lordemex.ramen.data.api.proto.UpdateItemPriceDropRequest
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/** The public promotion's actions: the item's price drop asked of the backend and saved there, into [store]. */
class PromoteActionCreator(private val itemApi: ItemApi, private val store: PromoteStore) {
    private val disposables = CompositeDisposable()

    /** Three suggested prices open their sheet, a droppable price the fixed-price sheet, else the error sheet with the reason. */
    fun startPromote(itemId: String) {
        itemApi.getItemPriceDrop(itemId, null)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { store.isLoading.set(true) }
            .doFinally { store.isLoading.set(false) }
            .subscribe({
                when {
                    it.canSuggest && it.suggestions.size == 3 -> store.displayedItemPriceDrop.set(it.suggestions)
                    it.status == ItemPriceDropStatus.DROPPABLE -> store.showFixedPriceSheet.set(Unit)
                    else -> store.showErrorSheet.set(it.message)
                }
            }, store.error::set)
            .addTo(disposables)
    }

    /** The fixed-price sheet's offer: the dropped price, its rate, the reason and whether it can be promoted. */
    fun init(itemId: String) {
        itemApi.getItemPriceDrop(itemId, null)
            .subscribeOn(Schedulers.io())
            .subscribe({ response: GetItemPriceDropResponse ->
                store.dispatch(FixedPricePublicPromoteAction.SetPromoteCondition(response.droppedPrice, response.priceDropRate, response.message))
                store.dispatch(FixedPricePublicPromoteAction.SetPromoteState(response.status))
            }, { store.dispatch(FixedPricePublicPromoteAction.ShowError(it)) })
            .addTo(disposables)
    }

    /** Drops the item's price to the fixed-price sheet's offer. */
    fun promote(itemId: String) {
        store.price.value?.let { save(itemId, UpdateItemPriceDropRequest.Builder().droppedPrice(it).build()) }
    }

    /** Drops the item's price to the chosen suggestion. */
    fun promote(itemId: String, selection: ItemPriceDropSuggestion) =
        save(itemId, UpdateItemPriceDropRequest.Builder().droppedPrice(selection.droppedPrice).isSuggestedPrice(true).build())

    private fun save(itemId: String, request: UpdateItemPriceDropRequest) {
        Completable.defer { itemApi.postItemPriceDrop(itemId, request) }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { store.dispatch(FixedPricePublicPromoteAction.UpdateLoadingState(true)) }
            .doFinally { store.dispatch(FixedPricePublicPromoteAction.UpdateLoadingState(false)) }
            .subscribe({ store.promoteCompleted.set(Unit) }, { store.dispatch(FixedPricePublicPromoteAction.ShowError(it)) })
            .addTo(disposables)
    }

    fun selectSuggestion(selection: ItemPriceDropSuggestion) = store.selection.set(selection)

    /** A sheet closed without promoting. */
    fun dismiss() = store.dismissed.set(Unit)

    /** Ends the promotion: the screen closes with [resultCode]. */
    fun cancelPromote(resultCode: Int) = store.latestResultCode.set(resultCode)

    fun dispose() = disposables.clear()
}
