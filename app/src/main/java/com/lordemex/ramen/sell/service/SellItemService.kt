package com.lordemex.ramen.sell.service

import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.ItemResponse
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.UpdateItemRequest
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The item a selling screen works on: a listed item ([itemId]) as the backend holds it, its details included, or a
 * new listing's empty item. A change is kept, and sent to the backend for a listed item.
 */
class SellItemService(private val itemId: String?, private val itemApi: ItemApi) {
    private val sellItem = BehaviorProcessor.create<SellItem>()
    private val loading = AtomicBoolean()

    fun getItemInfo(): String? = itemId

    /** The item, once loaded (the first call starts loading it). */
    fun observeSellItem(): Flowable<SellItem> = sellItem.hide().also { if (!loading.getAndSet(true)) load() }

    /** Keeps the change; a listed item's is sent to the backend, and the sending goes on when the screen closes. */
    fun save(item: SellItem): Completable = Completable.defer {
        sellItem.onNext(item)
        itemId?.let { itemApi.update(it, UpdateItemRequest.with { item(item) }).cache().also { sent -> sent.onErrorComplete().subscribe() } }
            ?: Completable.complete()
    }

    private fun load() {
        if (itemId == null) return sellItem.onNext(SellItem())
        itemApi.get(itemId).subscribe({ sellItem.onNext(toSellItem(it, itemId)) }, { ErrorReporter.onError(it); loading.set(false) })
    }
}

/** A listed item as a selling screen sends it back: every field the backend served, so a save keeps what it does not change. */
fun toSellItem(response: ItemResponse, id: String): SellItem {
    val item = response.dataSet.items[id] ?: Item()
    val detail = response.dataSet.itemDetails[id] ?: ItemDetail()
    return SellItem.with {
        name(item.name); categoryId(item.categoryId); price(item.price); retailPrice(item.retailPrice); description(detail.description)
        photos(detail.photoUrls); conditionId(detail.conditionId); brandId(detail.brandId); sizeId(detail.sizeId); colorId(detail.colorId)
        shippingFromAreaId(detail.shippingFromAreaId); shippingZipCode(detail.shippingZipCode); shippingPayerId(detail.shippingPayerId)
        shippingMethodId(detail.shippingMethodId); isShippingSoyo(detail.isShippingSoyo); shippingClassIds(detail.shippingClasses.map { it.id })
        shippingClassId(detail.shippingClasses.firstOrNull()?.id ?: 0); packageWeight(detail.packageWeight); packageDimension(detail.packageDimension)
        isAutoPriceDrop(detail.isAutoPriceDrop); minPriceForAutoPriceDrop(detail.minPriceForAutoPriceDrop); metadataValueId(detail.metadataValueId)
        skuIds(detail.skuIds); imei(detail.imei); isTradeIn(detail.isTradeIn)
    }
}
