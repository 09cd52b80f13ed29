package com.lordemex.ramen.service.masterdata

import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.ItemCondition
import com.lordemex.ramen.data.api.proto.ItemSize
import com.lordemex.ramen.data.api.proto.MasterSet
import com.lordemex.ramen.data.api.proto.ShippingCarrier
import com.lordemex.ramen.data.api.proto.ShippingCarrierID
import com.lordemex.ramen.data.api.proto.ShippingClass
import com.lordemex.ramen.service.itemcategory.ItemCategoryService
import com.lordemex.ramen.util.Optional

/**
 * The server's master data (categories, conditions, sizes, brands, shipping classes and carriers),
 * looked up by id. An id the master data does not hold gives null.
 */
class MasterData(private val masterSet: MasterSet) : ItemCategoryService {

    val shippingClass: List<ShippingClass> get() = masterSet.shippingClasses

    fun findCategory(id: Int): ItemCategory? = masterSet.itemCategories.firstOrNull { it.id == id }

    fun findCategories(id: Int): List<ItemCategory> = masterSet.itemCategories.filter { it.id == id }

    /** The category's ancestors and itself, from the top category down; empty for an unknown id. */
    fun findCategoryPath(id: Int): List<ItemCategory> {
        val path = ArrayList<ItemCategory>()
        var category = findCategory(id)
        while (category != null && category !in path) {
            path.add(0, category)
            category = if (category.parentId == 0) null else findCategory(category.parentId)
        }
        return path
    }

    fun findCondition(id: Int): ItemCondition? = masterSet.itemConditions.firstOrNull { it.id == id }

    fun findSize(id: Int): ItemSize? = masterSet.itemSizes.firstOrNull { it.id == id }

    fun findBrand(id: Int): ItemBrand? = masterSet.itemBrands.firstOrNull { it.id == id }

    fun getShippingClassById(id: Int): ShippingClass? = masterSet.shippingClasses.firstOrNull { it.id == id }

    fun getCarrier(id: ShippingCarrierID): ShippingCarrier? = masterSet.shippingCarriers.firstOrNull { it.id == id }

    /** The categories under a parent (0: the top ones). */
    fun findChildCategories(parentId: Int): List<ItemCategory> = masterSet.itemCategories.filter { it.parentId == parentId }

    /** The categories whose name holds the text. */
    fun findCategoriesByName(text: String): List<ItemCategory> = masterSet.itemCategories.filter { it.name.contains(text, ignoreCase = true) }

    /** A category's depth: 1 for a top category, 0 for none. */
    fun getCategoryLevel(id: Int): Int = findCategoryPath(id).size

    fun isLeafCategory(id: Int): Boolean = masterSet.itemCategories.none { it.parentId == id }

    /** The names on the category's path, joined by the separator ("Men > Shoes"); empty for none. */
    fun getCategoryPath(id: Optional<Int>, separator: String): String =
        findCategoryPath(id.value ?: 0).joinToString(separator) { it.name }

    override fun getItemCategory(id: Int): ItemCategory? = findCategory(id)
}
