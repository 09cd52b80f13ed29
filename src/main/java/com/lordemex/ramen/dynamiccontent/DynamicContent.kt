package com.lordemex.ramen.dynamiccontent

import com.lordemex.ramen.data.api.proto.CriteriaListContent
import com.lordemex.ramen.data.api.proto.DataSet
import com.lordemex.ramen.data.api.proto.ItemGridContent
import com.lordemex.ramen.data.api.proto.ItemListContent

/** A block of a screen's content below the item: a carousel of items or of searches, or a paged grid of items. */
sealed class DynamicContent(val id: String) {
    class ItemCarousel(id: String, val header: ItemListContent, val content: DataSet) : DynamicContent(id)

    class CriteriaCarousel(id: String, val content: CriteriaListContent) : DynamicContent(id)

    /** The grid's ids and next page ([itemGridContent]) with the items they name ([content]). */
    class ItemGrid(id: String, val itemGridContent: ItemGridContent, val content: DataSet) : DynamicContent(id) {
        val header: ItemGridContent get() = itemGridContent
    }
}
