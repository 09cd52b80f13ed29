package com.lordemex.ramen.util

import com.lordemex.ramen.data.api.proto.ItemCategory

/** Whether a category wears the "new" badge of the category rows (its id `electronics_new`: the electronics category). */
object NewCategoryChecker {
    @JvmStatic
    fun isNew(category: ItemCategory): Boolean = category.name.equals("Electronics", ignoreCase = true)
}
