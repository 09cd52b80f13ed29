package com.lordemex.dashi.data.model

import com.lordemex.ramen.data.api.proto.ItemCategory
import java.io.Serializable

/** A row of a category list: a category, or its parent's "all" row ([CategoryType.ANY]), and whether it is selected. */
class SelectableCategory(@JvmField val category: ItemCategory, val type: CategoryType = CategoryType.CATEGORY, var isSelected: Boolean = false) : Serializable {
    enum class CategoryType { ANY, CATEGORY }
}
