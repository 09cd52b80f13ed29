package com.lordemex.ramen.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.SearchCriteria

/**
 * A saved search's carousel of items, square cells of [cellSize] pixels; a tapped item goes to
 * [onItemClick] with the saved search's criteria and its position.
 */
class SavedSearchItemAdapter(
    private var items: List<Item>,
    private val onItemClick: (String, SearchCriteria?, Int) -> Unit,
    private val cellSize: Int
) : RecyclerView.Adapter<SavedSearchCarouselItemViewHolder>() {
    private var criteria: SearchCriteria? = null
    private var now = 0L

    fun setCriteria(criteria: SearchCriteria?) {
        this.criteria = criteria
    }

    /** [now]: the time the labels are worked out at, in seconds like the items' listing times. */
    fun setItems(items: List<Item>, now: Long) {
        this.items = items
        this.now = now
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SavedSearchCarouselItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_saved_search_carousel_item, parent, false))

    override fun onBindViewHolder(holder: SavedSearchCarouselItemViewHolder, position: Int) {
        val item = items[position]
        holder.setItemSize(cellSize)
        holder.bindItem(item, now) { onItemClick(item.id, criteria, holder.bindingAdapterPosition) }
    }
}
