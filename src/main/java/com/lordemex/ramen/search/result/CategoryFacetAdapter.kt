/*
 * Shows category facets as (category, description) rows in a RecyclerView, with an extra trailing
 * "see all" row when showSeeAll is set. The adapter keeps one selected category, which
 * setSelectedCategory or a touch on a row changes. A release on a row toggles that selection and
 * reports it to the listener, and a release on "see all" reports onCleared. setCategories and
 * setSelectedCategory replace state and rebind every row.
 */
package com.lordemex.ramen.search.result

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemCategory

class CategoryFacetAdapter(private val listener: CategoryFacetListener? = null,
                           private val showSeeAll: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var categories: List<Pair<ItemCategory, String>> = listOf()
    private var selectedCategory: ItemCategory? = null

    /**
     * With showSeeAll and 3 categories the count is 4, and position 3 is the "see all" row.
     */
    override fun getItemCount(): Int = if (showSeeAll) categories.size + 1 else categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = inflateViewHolder(parent, viewType)

    /**
     * The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindItem(holder as ViewHolder, position)

    fun setCategories(itemCategories: List<Pair<ItemCategory, String>>) {
        categories = itemCategories
        notifyDataSetChanged()
    }

    fun setSelectedCategory(category: ItemCategory?) {
        selectedCategory = category
        notifyDataSetChanged()
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_category_facet, parent, false))
    }

    fun bindItem(holder: ViewHolder, position: Int) {
        // The extra last row is the "see all" entry
        if (position == categories.size && showSeeAll) {
            holder.title.visibility = View.GONE
            holder.description.visibility = View.GONE
            holder.seeAll.visibility = View.VISIBLE
            // Holders are recycled, so the "see all" row is reset to unselected in case it last
            // showed a selected category.
            holder.updateSelection(false)
            holder.button.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    listener?.onCleared()
                }
                // Returning false lets the touch go on to the view's normal handling, so pressed
                // and click behaviour still happen.
                false
            }
         } else {
            holder.title.visibility = View.VISIBLE
            holder.description.visibility = View.VISIBLE
            holder.seeAll.visibility = View.GONE
            val category = categories[position].first
            holder.title.text = category.name
            holder.description.text = categories[position].second
            holder.button.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // A release on the already selected category clears the selection, repaints
                    // only this holder and passes null to the listener.
                    if (selectedCategory == category) {
                        holder.updateSelection(false)
                        selectedCategory = null
                        // position is the one captured at bind time, so it can be stale if rows
                        // change before the next rebind.
                        listener?.onSelected(selectedCategory, position)
                    } else {
                        selectedCategory = category
                        listener?.onSelected(category, position)
                        // Rebinding all rows repaints the row that was selected before, which the
                        // deselect branch has no need to do.
                        notifyDataSetChanged()
                    }
                }
                false
            }
            // Recomputed on every bind because a recycled holder may still show another row's
            // selection.
            holder.updateSelection(category == selectedCategory)
        }
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.button) internal lateinit var button: LinearLayout
        @BindView(R.id.title) internal lateinit var title: TextView
        @BindView(R.id.description) internal lateinit var description: TextView
        @BindView(R.id.see_all) internal lateinit var seeAll: TextView

        init {
            ButterKnife.bind(this, v)
        }

        /**
         * Selection sets both the button's selected state and the text colours, white when
         * selected and greys otherwise.
         */
        fun updateSelection(selected: Boolean) {
            button.isSelected = selected
            if (selected) {
                title.setTextColor(ContextCompat.getColor(title.context, R.color.white))
                description.setTextColor(ContextCompat.getColor(description.context, R.color.white))
            } else {
                title.setTextColor(ContextCompat.getColor(title.context, R.color.text_dark_grey))
                description.setTextColor(ContextCompat.getColor(description.context, R.color.medium_grey))
            }
        }
    }
}
