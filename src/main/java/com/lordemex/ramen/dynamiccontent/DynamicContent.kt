package com.lordemex.ramen.dynamiccontent

import com.lordemex.ramen.data.api.proto.CriteriaListContent
import com.lordemex.ramen.data.api.proto.DataSet
import com.lordemex.ramen.data.api.proto.ItemGridContent
import com.lordemex.ramen.data.api.proto.ItemListContent

/** The blocks that the backend lays out below an item: item carousels, criteria lists and item grids, each with its id. */
sealed class DynamicContent(val id: String) {
    /** A row of items: header lists their ids, content holds them. */
    class ItemCarousel(id: String, val header: ItemListContent, val content: DataSet) : DynamicContent(id)

    class CriteriaCarousel(id: String, val content: CriteriaListContent) : DynamicContent(id)

    /** A grid of items: header lists their ids (and the next page), content holds them. */
    class ItemGrid(id: String, val header: ItemGridContent, val content: DataSet) : DynamicContent(id) {
        val itemGridContent: ItemGridContent get() = header
    }
}
