package com.lordemex.ramen.search.result

import com.lordemex.ramen.data.api.proto.ItemCategory

/** Told of taps on [CategoryFacetAdapter]'s rows: a category picked (null: the picked one tapped again), or "see all". */
interface CategoryFacetListener {
    fun onSelected(category: ItemCategory?, position: Int)

    fun onCleared()
}
