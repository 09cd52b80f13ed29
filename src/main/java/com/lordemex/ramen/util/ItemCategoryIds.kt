package com.lordemex.ramen.util

/** The item category ids that other records carry. */
object ItemCategoryIds {
    /** A home category's item category: its category id is that category's id. */
    @JvmStatic
    fun getItemCategoryId(categoryId: Int): Int = categoryId
}
