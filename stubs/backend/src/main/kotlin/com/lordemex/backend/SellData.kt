// The backend stand-in's selling data: the temporary photos uploaded before a listing is sent.
package com.lordemex.backend

import com.lordemex.ramen.data.api.proto.*
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

internal class SellData {
    private val photoIds = AtomicLong()
    private val photos = ConcurrentHashMap<String, ByteArray>()   // photo id -> image bytes

    /** Keeps the image and answers its id, which a listing then names among its photos. */
    fun uploadPhoto(body: ByteArray): PhotoUploadResponse {
        val id = "p" + photoIds.incrementAndGet()
        photos[id] = PhotoUploadRequest.decode(body).data.array
        return PhotoUploadResponse.Builder().id(id).build()
    }

    fun photo(id: String): ByteArray? = photos[id]
}

/** What a listing was sent with, as the item's details (description, photos, condition, brand, size, colour, where it ships from (area, zip code), its shipping: payer, method, on the seller's own, its classes of [shippingClasses], the package; its auto price drop and custom field value). */
internal fun itemDetail(id: String, description: String, sell: SellItem, shippingClasses: List<ShippingClass> = emptyList()): ItemDetail = ItemDetail.Builder().id(id).description(description)
    .photoUrls(sell.photos).conditionId(sell.conditionId).brandId(sell.brandId).sizeId(sell.sizeId).colorId(sell.colorId).shippingFromAreaId(sell.shippingFromAreaId)
    .shippingPayerId(sell.shippingPayerId).isShippingSoyo(sell.isShippingSoyo).shippingClasses(shippingClasses.filter { it.id in sell.shippingClassIds })
    .shippingZipCode(sell.shippingZipCode).shippingMethodId(sell.shippingMethodId).packageWeight(sell.packageWeight).packageDimension(sell.packageDimension)
    .isAutoPriceDrop(sell.isAutoPriceDrop).minPriceForAutoPriceDrop(sell.minPriceForAutoPriceDrop).metadataValueId(sell.metadataValueId).build()

/** The weight suggestion for an item: the stand-in has no weight model, so every shipping class may be picked and it is not sure of any. */
internal fun weightSuggestion(shippingClasses: List<ShippingClass>): WeightSuggestionResponse =
    WeightSuggestionResponse.with { selectableShippingClassIds(shippingClasses.map { it.id }); isConfident(false) }
