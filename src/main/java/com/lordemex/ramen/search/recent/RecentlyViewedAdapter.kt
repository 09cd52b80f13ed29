/*
 * The item list is fixed: nothing here changes it. Each bind sizes the cell, loads its photo with
 * the item's name as a label, sets its price and replaces its click listener, so a recycled cell
 * reports its new item.
 */
package com.lordemex.ramen.search.recent

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.model.DashiItem
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.item.ItemTapListener
import com.lordemex.ramen.itemcell.ItemCellView

/** SearchFragment's recently viewed row: one cell an item, with its photo and price; a tap goes to [listener]. */
class RecentlyViewedAdapter(
    private val items: List<Item>,
    private val listener: ItemTapListener
) : RecyclerView.Adapter<RecentlyViewedAdapter.ViewHolder>() {

    /**
     * The cell is built in code with no attributes; its size is set on each bind instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(ItemCellView(parent.context, null))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.cell.apply {
            setCellSize(resources.getDimensionPixelSize(R.dimen.recently_viewed_cell_size))
            loadImage(item.photoUrl, item.name)
            setPrice(item)
            // The position is the one at bind time and goes with the item id to the listener.
            setOnClickListener { listener.onItemTapped(DashiItem(item.id, position)) }
        }
    }

    override fun getItemCount() = items.size

    class ViewHolder(val cell: ItemCellView) : RecyclerView.ViewHolder(cell)
}
