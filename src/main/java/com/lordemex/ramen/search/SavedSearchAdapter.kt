/*
 * Shows a list of saved searches, where each row has a title, criteria text and either a count
 * badge or, in edit mode, a remove icon. setItems and setEditMode replace the state and redraw
 * every row through notifyDataSetChanged. onBindViewHolder fills each ViewHolder from its list
 * position and reports row clicks and remove clicks through two optional callbacks. Each callback
 * does nothing while it is null.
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
import com.lordemex.ramen.search.model.ItemCount
import com.lordemex.ramen.search.model.SavedSearch

class SavedSearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<SavedSearch> = emptyList()

    private var editMode = false

    var onItemClick: ((SavedSearch) -> Unit)? = null

    var onRemoveClick: ((SavedSearch) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                    R.layout.row_saved_search, parent, false
            )
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ViewHolder)?.apply {
            val item: SavedSearch = items[position]
            // An empty title falls back to a placeholder string, so the row never shows a blank
            // title.
            title.text = if (item.title.isEmpty()) {
                holder.itemView.resources.getString(R.string.no_keyword_specified)
            } else {
                item.title
            }
            criteria.text = item.criteria
            val itemCount = item.itemCount
            bindItemCount(itemsCount, itemCount)
            // These calls run after bindItemCount so that edit mode takes priority: the badge is
            // hidden and the remove icon is shown, and the later visibility call decides the
            // badge's final state.
            removeSaved.setVisibility(if (editMode) View.VISIBLE else View.GONE)
            itemsCount.setVisibility(if (editMode) View.GONE else View.VISIBLE)
            // The listeners are reset on every bind and capture this position's item, so a
            // recycled holder never reports the item it showed before.
            removeSaved.setOnClickListener {
                onRemoveClick?.invoke(item)
            }
            itemView.setOnClickListener {
                onItemClick?.invoke(item)
            }

        }
    }

    private fun bindItemCount(itemsCount: TextView, itemCount: ItemCount) {
        // The bucket picks the badge style. LESS_THAN_10 uses bg_item_count, LESS_THAN_100 uses
        // the rect background, and OVER_100 shows a fixed string instead of the number. For
        // example, a count of 42 in LESS_THAN_100 shows "42" on bg_item_count_rect.
        when(itemCount.bucket) {
            ItemCount.CountBucket.LESS_THAN_10 -> {
                itemsCount.setVisibility(View.VISIBLE)
                itemsCount.setBackgroundResource(R.drawable.bg_item_count)
                itemsCount.text = itemCount.count.toString()
            }
            ItemCount.CountBucket.LESS_THAN_100 -> {
                itemsCount.setVisibility(View.VISIBLE)
                itemsCount.setBackgroundResource(R.drawable.bg_item_count_rect)
                itemsCount.text = itemCount.count.toString()
            }
            ItemCount.CountBucket.OVER_100 -> {
                itemsCount.setVisibility(View.VISIBLE)
                itemsCount.setBackgroundResource(R.drawable.bg_item_count_rect)
                itemsCount.setText(R.string.save_search_item_over_100)
            }
            else -> {
                itemsCount.setText("")
                itemsCount.setBackground(null)
                itemsCount.setVisibility(View.GONE)
            }
        }
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        // Every row has to rebind, because the edit-mode flag changes the visibility of views in
        // each row.
        notifyDataSetChanged()
    }

    fun setItems(items: List<SavedSearch>) {
        // The list is stored as given and every row is rebound, with no diffing of old against new
        // items.
        this.items = items
        notifyDataSetChanged()
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        @BindView(R.id.saved_search_title)
        lateinit var title: TextView

        @BindView(R.id.remove_saved)
        lateinit var removeSaved: ImageView

        @BindView(R.id.criteria)
        lateinit var criteria: TextView

        @BindView(R.id.items_count)
        lateinit var itemsCount: TextView

        init {
            // Views are bound once per holder, so onBindViewHolder only has to set their values.
            ButterKnife.bind(this, v)
        }
    }
}
