/*
 * Builds MasterData from four categories linked by parentId and checks lookup of a category's path
 * from the top. Category 7 is its own parent, yet its path is just itself. The unknown id 99 gives
 * an empty path and a null category.
 */
package com.lordemex.ramen.service.masterdata

import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.MasterSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MasterDataTest {
    /**
     * parentId 0 is used for a top-level category, as with "Women".
     */
    private fun category(id: Int, name: String, parentId: Int) =
        ItemCategory.Builder().id(id).name(name).parentId(parentId).build()

    private val masterData = MasterData(MasterSet.Builder().itemCategories(listOf(
        category(1, "Women", 0), category(12, "Shoes", 1), category(123, "Boots", 12), category(7, "Loop", 7)
    )).build())

    @Test
    fun findsACategoryAndItsPathFromTheTop() {
        assertEquals(listOf("Women", "Shoes", "Boots"), masterData.findCategoryPath(123).map { it.name })
        assertEquals(listOf("Loop"), masterData.findCategoryPath(7).map { it.name })
        assertEquals(emptyList<ItemCategory>(), masterData.findCategoryPath(99))
        assertNull(masterData.findCategory(99))
    }
}
