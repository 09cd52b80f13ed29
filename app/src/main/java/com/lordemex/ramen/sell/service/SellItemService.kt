package com.lordemex.ramen.sell.service

import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.UpdateItemRequest
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

/**
 * The item a selling screen works on: a listed item ([itemId]) as the backend holds it, its details included, or a
 * new listing's empty item. A change is kept, and sent to the backend for a listed item.
 */
class SellItemService(private val itemId: String?, private val itemApi: ItemApi) {
    private val sellItem = BehaviorProcessor.create<SellItem>()

    fun getItemInfo(): String? = itemId

    fun observeSellItem(): Flowable<SellItem> = sellItem.hide().also { if (!sellItem.hasValue()) load() }

    /** Keeps the change; a listed item's is sent to the backend, and the sending goes on when the screen closes. */
    fun save(item: SellItem): Completable = Completable.defer {
        sellItem.onNext(item)
        itemId?.let { itemApi.update(it, UpdateItemRequest.with { item(item) }).cache().also { sent -> sent.onErrorComplete().subscribe() } }
            ?: Completable.complete()
    }

    private fun load() = synchronized(this) {
        if (sellItem.hasValue()) return
        if (itemId == null) return sellItem.onNext(SellItem())
        val data = itemApi.get(itemId).blockingGet().dataSet
        val item = data.items.getValue(itemId)
        val detail = data.itemDetails[itemId] ?: return sellItem.onNext(SellItem.with { name(item.name); categoryId(item.categoryId); price(item.price) })
        sellItem.onNext(SellItem.with {
            name(item.name); categoryId(item.categoryId); price(item.price); retailPrice(item.retailPrice); description(detail.description)
            photos(detail.photoUrls); conditionId(detail.conditionId); brandId(detail.brandId); sizeId(detail.sizeId); colorId(detail.colorId)
            shippingFromAreaId(detail.shippingFromAreaId); shippingPayerId(detail.shippingPayerId); isShippingSoyo(detail.isShippingSoyo)
            shippingClassIds(detail.shippingClasses.map { it.id })
        })
    }
}
