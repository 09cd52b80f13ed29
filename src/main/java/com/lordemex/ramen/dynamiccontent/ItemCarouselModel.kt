/*
 * Epoxy model of one carousel row. Its chained setters each return the model; bind then sets the
 * title, wires "more" and builds one ItemCellView for each header id. Each id is looked up in the
 * items map and ids the map lacks are skipped, so the row shows only the supplied items, in header
 * order. A tap with no listener set does nothing.
 */
package com.lordemex.ramen.dynamiccontent

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.dashi.data.model.UserProfile2
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemListContent
import com.lordemex.ramen.itemcell.ItemCellView

/** A titled row of the header's items; a tap on a cell, or on "more", goes to its callback with the row's id. */
class ItemCarouselModel : EpoxyModel<View>() {
    /**
     * These defaults mean a bind before any setter shows no cells, since the map is empty.
     */
    private var header = ItemListContent()
    private var items: Map<String, Item> = emptyMap()
    private var contentId = ""
    private var itemTapped: ((UserProfile2, Item) -> Unit)? = null
    private var moreClick: ((ItemListContent, String) -> Unit)? = null

    fun header(header: ItemListContent) = apply { this.header = header }

    fun items(items: Map<String, Item>) = apply { this.items = items }

    fun contentId(contentId: String) = apply { this.contentId = contentId }

    fun onItemTapped(listener: (UserProfile2, Item) -> Unit) = apply { itemTapped = listener }

    fun onMoreClick(listener: (ItemListContent, String) -> Unit) = apply { moreClick = listener }

    override fun getDefaultLayout() = R.layout.view_item_carousel

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = header.title
        view.findViewById<View>(R.id.more).setOnClickListener { moreClick?.invoke(header, contentId) }
        val cells = view.findViewById<LinearLayout>(R.id.items)
        // Epoxy reuses views, so without this the cells from an earlier bind would stay and the
        // row would grow.
        cells.removeAllViews()
        // For example, itemIds [a, b, c] with a map holding a and c gives two cells, a then c.
        header.itemIds.mapNotNull { items[it] }.forEach { item ->
            cells.addView(ItemCellView(view.context, null).apply {
                loadImage(item.photoUrl, item.name)
                setPrice(item)
                // The field is read when the tap happens, so a listener set after bind still gets
                // it.
                setOnClickListener { itemTapped?.invoke(UserProfile2(item.id), item) }
            })
        }
    }
}
