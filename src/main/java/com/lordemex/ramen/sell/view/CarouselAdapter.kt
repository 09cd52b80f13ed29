package com.lordemex.ramen.sell.view

import com.lordemex.ramen.data.api.proto.Item
import itemcell.ItemCellEventListener
import itemlist.SimilarItemsAdapter
import listing.ListingItem

/**
 * The carousel's cells: the items of [ids] that [items] holds, in the ids' order; a tap goes to [listener]. The
 * experiment's variant lays out more columns ([SimilarItemsView]) of the same cells.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun CarouselAdapter(ids: List<String>, items: Map<String, Item>, experiment: Boolean, listener: ItemCellEventListener) =
    SimilarItemsAdapter(listener).apply {
        submitList(ids.mapNotNull { items[it] }.map { ListingItem(it.id, it.photoUrl, it.price, it.name, it.status) })
    }
