package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.HomeCategory

/** Home's category row: the one cell with no item category behind it is the trending cell. */
object TrendingCategories {
    @JvmStatic
    fun isTrending(categoryId: Int): Boolean = categoryId == HomeCategory.DEFAULT_CATEGORY_ID
}
