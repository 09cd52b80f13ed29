/*
 * Backs a RecyclerView with the items of every page added so far, each paired with the search id
 * of the page it came from. After the items comes one extra row, the sell button, but only when
 * there is at least one item. addSearchResult appends and clear empties the list; both rebind
 * every row. Binding tells the sell row apart by position alone: a position past the items has no
 * entry. A tap on an item sends its search id and item id to the listener, and a tap on the sell
 * row sends the latest keyword.
 */
package com.lordemex.ramen.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.model.ItemTapContent
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.listener.ItemTapListener
import com.lordemex.ramen.util.PriceFormatter

/**
 * A search's result list: the items of each page added (name and price cells), then a sell button
 * for the searched keyword. A tapped item or the button goes to the [ItemTapListener].
 */
class SearchResultView private constructor() : RecyclerView.Adapter<SearchResultView.ViewHolder>() {
    /**
     * Each item keeps its own page's search id, so a tap reports the search that the item actually
     * came from.
     */
    private val items = ArrayList<Pair<String, Item>>()
    private var keyword: String? = null
    private var listener: ItemTapListener? = null

    fun setItemTapListener(listener: ItemTapListener) {
        this.listener = listener
    }

    /** Adds the page's items in the response's order. */
    fun addSearchResult(result: SearchResult) {
        val response = result.searchResponse
        // Each page overwrites the keyword, so the sell row uses the keyword of the latest page.
        keyword = response.criteria.keyword
        // Ids missing from the data set are dropped, and the order follows itemIds: ids [a, b, c]
        // with only a and c present add two pairs.
        response.itemIds.mapNotNull { id -> response.dataSet.items[id]?.let { response.searchId to it } }.let(items::addAll)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * No items gives zero rows and no sell button; three items give four rows, the last of them
     * the sell row.
     */
    override fun getItemCount() = if (items.isEmpty()) 0 else items.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_home_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull gives null for the position just past the items, which marks the sell row.
        val entry = items.getOrNull(position)
        holder.name.text = entry?.second?.name ?: holder.itemView.context.getString(R.string.search_result_sell)
        // The sell row has no price, so its price cell is set to an empty string.
        holder.price.text = entry?.let { PriceFormatter.format(it.second.price) }.orEmpty()
        // The listener is set again on every bind because holders are reused between item rows and
        // the sell row.
        holder.itemView.setOnClickListener {
            if (entry == null) listener?.onSellTapped(keyword) else listener?.onItemTapped(ItemTapContent(entry.first, entry.second.id))
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.home_item_name)
        val price: TextView = view.findViewById(R.id.home_item_price)
    }

    companion object {
        /**
         * The constructor is private, so create is the only way to get an instance.
         */
        @JvmStatic
        fun create() = SearchResultView()
    }
}
