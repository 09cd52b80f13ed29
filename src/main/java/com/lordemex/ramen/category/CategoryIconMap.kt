package com.lordemex.ramen.category

import com.lordemex.ramen.R

/** The icons of the category cells, selected and not; the placeholder pair stands for each category's art (none for no category). */
object CategoryIconMap {
    class CategoryIconPair(private val selected: Int, private val unselected: Int) {
        fun selectedIcon() = selected
        fun unselectedIcon() = unselected
    }

    private val PLACEHOLDER = CategoryIconPair(R.drawable.ic_category_selected, R.drawable.ic_category_unselected)

    @JvmStatic
    fun get(categoryId: Int): CategoryIconPair? = if (categoryId == 0) null else PLACEHOLDER
}
