/*
 * Keeps a growing list of listing items built from search pages. addResults appends a page and
 * notifies just the inserted range, and clearItems empties the list. Each row is a bare TextView
 * whose tap goes to whichever listener was set last.
 */
package com.lordemex.ramen.search

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.data.api.proto.SearchResponse
import itemcell.ItemCellEventListener
import listing.ListingItem

/** A search's result cells, page after page (each its title and price); a tap goes to the listener. */
class SearchResultAdapter : RecyclerView.Adapter<SearchResultAdapter.Holder>() {
    private val items = mutableListOf<ListingItem>()
    private var listener: ItemCellEventListener? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setListener(listener: ItemCellEventListener) {
        this.listener = listener
    }

    /** Appends the page's items, in its ids' order. */
    fun addResults(response: SearchResponse) {
        val start = items.size
        // Ids with no item in the page's data set are skipped. For example, a page with ids a, b
        // and c but no item for b adds two rows.
        items += response.itemIds.mapNotNull { response.dataSet.items[it] }
            .map { ListingItem(it.id, it.photoUrl, it.price, it.name, it.status, it) }
        // The inserted range starts at the old size: 20 rows plus a page of 10 notifies positions
        // 20 to 29.
        notifyItemRangeInserted(start, items.size - start)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The row shows the title, a line break, then a dollar sign and the price, e.g. "Mug", a
        // new line, "$12".
        holder.text.text = "${item.title}\n$${item.price}"
        // Taps do nothing until setListener has been called.
        holder.text.setOnClickListener { listener?.onItemTapped(item) }
    }
}
