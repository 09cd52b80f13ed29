package com.lordemex.dashi.data.model

import com.lordemex.ramen.data.api.proto.ItemBrand

/**
 * Brands indexed by initial: the brands as given ([flatBrands]) and the same brands in sections under
 * the upper-cased first letter of their name, the sections in alphabetical order.
 */
class IndexedBrandList(private val brands: List<ItemBrand>) {
    private val sections: Map<Char, List<ItemBrand>> =
        brands.groupBy { Character.toUpperCase(it.name.firstOrNull() ?: '#') }.toSortedMap()

    fun size(): Int = brands.size

    fun flatBrands(): List<ItemBrand> = brands

    fun sectionCount(): Int = sections.size

    fun sectionKeys(): Set<Char> = sections.keys

    fun sectionSize(key: Char): Int = sections[key]?.size ?: 0

    fun brandsInSection(key: Char): List<ItemBrand> = sections[key].orEmpty()
}
