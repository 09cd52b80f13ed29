// The backend stand-in's selling data: the master set the sell form picks from (categories, conditions,
// brands, colours) and the temporary photos uploaded before a listing is sent.
package com.lordemex.backend

import com.lordemex.ramen.data.api.proto.*
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

internal class SellData {
    private val photoIds = AtomicLong()
    private val photos = ConcurrentHashMap<String, ByteArray>()   // photo id -> image bytes

    val master: MasterResponse = MasterResponse.Builder().masterSet(
        MasterSet.Builder()
            .itemCategories(listOf(category(1, "Women", 0), category(2, "Men", 0), category(3, "Electronics", 0),
                category(11, "Tops", 1), category(12, "Shoes", 1), category(21, "Jackets", 2), category(31, "Phones", 3)))
            .itemConditions(listOf(condition(1, "New", "Unused, with tags"), condition(2, "Like new", "Unused, no tags"),
                condition(3, "Good", "Gently used"), condition(4, "Fair", "Used, with signs of wear"), condition(5, "Poor", "Major flaws")))
            .itemBrands(listOf(ItemBrand.with { id(1); name("Acme") }, ItemBrand.with { id(2); name("Northwind") }))
            .itemColors(listOf(ItemColor.Builder().id(1).name("Black").hexCode("#000000").build(),
                ItemColor.Builder().id(2).name("White").hexCode("#FFFFFF").build(), ItemColor.Builder().id(3).name("Red").hexCode("#E53935").build()))
            .build()
    ).build()

    private fun category(id: Int, name: String, parent: Int) = ItemCategory.Builder().id(id).name(name).parentId(parent).build()

    private fun condition(id: Int, name: String, description: String) = ItemCondition.Builder().id(id).name(name).description(description).build()

    /** Keeps the image and answers its id, which a listing then names among its photos. */
    fun uploadPhoto(body: ByteArray): PhotoUploadResponse {
        val id = "p" + photoIds.incrementAndGet()
        photos[id] = PhotoUploadRequest.decode(body).data.array
        return PhotoUploadResponse.Builder().id(id).build()
    }

    fun photo(id: String): ByteArray? = photos[id]
}

/** What a listing was sent with, as the item's details (description, photos, condition, brand, size, colour). */
internal fun itemDetail(id: String, sell: SellItem): ItemDetail = ItemDetail.Builder().id(id).description(sell.description)
    .photoUrls(sell.photos).conditionId(sell.conditionId).brandId(sell.brandId).sizeId(sell.sizeId).colorId(sell.colorId).build()
