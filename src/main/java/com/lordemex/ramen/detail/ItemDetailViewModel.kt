package com.lordemex.ramen.detail

import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.data.api.proto.GetItemPriceDropResponse
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.ItemPriceDropStatus
import com.lordemex.ramen.data.api.proto.UpdateItemPriceDropRequest
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The item screen's state: the item and its detail as the backend serves them, and the seller's
 * price drop (the price the item would drop to, how far below the seller's lowest price that is,
 * whether it can drop) that the price-drop sheet shows and saves.
 */
class ItemDetailViewModel(
    val itemId: String,
    val itemViewId: String?,
    val homeViewId: String?,
    val viewSource: String?,
    private val itemApi: ItemApi
) {
    /** What the price-drop sheet offers: the drop, nothing (the item can't drop), or another item. */
    enum class ItemPriceDropViewState { PROMOTABLE, NOT_PROMOTABLE, TRY_OTHER_ITEM }

    private val item = BehaviorSubject.create<Item>()
    private val itemDetail = BehaviorSubject.create<ItemDetail>()
    private val priceDrop = BehaviorSubject.create<GetItemPriceDropResponse>()

    /** Loads the item; an item the backend does not have fails with its ApiException. */
    fun fetchItem(itemId: String): Completable = itemApi.get(itemId).doOnSuccess { response ->
        response.dataSet.items[itemId]?.let(item::onNext)
        response.dataSet.itemDetails[itemId]?.let(itemDetail::onNext)
    }.ignoreElement()

    fun observeItem(): Observable<Item> = item

    fun observeItemDetail(): Observable<ItemDetail> = itemDetail

    fun fetchPriceDrop(itemId: String?): Completable =
        itemApi.getItemPriceDrop(itemId, null).doOnSuccess(priceDrop::onNext).ignoreElement()

    fun promotePrice(): Observable<Int> = priceDrop.map { it.droppedPrice }

    fun lessThanLowestPrice(): Observable<Int> = priceDrop.map { it.priceDropRate }

    /** Limits of the item itself leave it where it is; the seller's own limit sends them to another item. */
    fun priceDropViewState(): Observable<ItemPriceDropViewState> = priceDrop.map {
        when (it.status) {
            ItemPriceDropStatus.DROPPABLE -> ItemPriceDropViewState.PROMOTABLE
            ItemPriceDropStatus.REACHED_USER_BUMP_LIMIT -> ItemPriceDropViewState.TRY_OTHER_ITEM
            else -> ItemPriceDropViewState.NOT_PROMOTABLE
        }
    }

    fun priceDropErrorMessage(): Observable<String> = priceDrop.map { it.message }

    /** Saves the drop to the price last fetched. */
    fun promotePriceDrop(itemId: String?): Completable = priceDrop.firstOrError().flatMapCompletable {
        itemApi.postItemPriceDrop(itemId, UpdateItemPriceDropRequest.Builder().droppedPrice(it.droppedPrice).build())
    }
}
