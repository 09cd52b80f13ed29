package com.lordemex.ramen.service.itemcategory

import com.lordemex.ramen.data.api.proto.ItemCategory

/** Looks an item category up by its id (null for an id the master data does not hold); MasterData serves it. */
interface ItemCategoryService {
    fun getItemCategory(id: Int): ItemCategory?
}
