package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.ItemCategory

/** The taps of Home's category row (HomeCategoryComponentAdapter): the trending cell, or a category. */
interface CategoryClickListener {
    fun onTrendingClick()

    fun onCategoryClick(category: ItemCategory)
}
