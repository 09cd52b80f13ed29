/*
 * Displays a list of SearchCriteria as recent-search rows, each showing its keyword and a remove
 * icon. onCreateViewHolder inflates row_recent_search into a ViewHolder whose views ButterKnife
 * binds on construction. onBindViewHolder then fills that row from items at the given position. A
 * tap on the row goes to onItemClick and a tap on the icon goes to onRemoveClick, each with that
 * row's SearchCriteria.
 */
package com.lordemex.ramen.search

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCriteria

class SearchRecentAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read on every bind and count; assigning a new list does not refresh the view by itself, so
     * the assigner must notify the adapter.
     */
    var items = listOf<SearchCriteria>()
    var onItemClick: ((SearchCriteria) -> Unit)? = null
    var onRemoveClick: ((SearchCriteria) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ViewHolder) return

        val item = items[position]

        // The listener closes over the item bound here, and rebinding a recycled holder replaces
        // it, so a tap reports that row's current item.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
        holder.title.text = item.keyword

        holder.removeRecent.setOnClickListener {
            onRemoveClick?.invoke(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_recent_search, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.remove_recent)
        lateinit var removeRecent: ImageView

        @BindView(R.id.recent_search_title)
        lateinit var title: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }
}
