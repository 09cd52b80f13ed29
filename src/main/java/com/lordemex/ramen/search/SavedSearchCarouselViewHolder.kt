/*
 * Shows one saved search as a header row with a nested horizontal carousel of its items. create
 * inflates the row, and init attaches a SavedSearchItemAdapter and a spacing decoration to the
 * inner RecyclerView. bind then fills the title, subtitle, item-count badge and carousel, and sets
 * visibility, colours and click listeners. Several helpers write the same views, so bind's call
 * order decides the final result. Item taps go to onSearchClick, header taps to onSeeMoreClick and
 * the remove button to onRemoveClick; any of these callbacks may be null, in which case its tap
 * does nothing.
 */
package com.lordemex.ramen.search

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.search.model.ItemCount
import com.lordemex.ramen.search.model.SavedSearch as SavedSearchResult
import com.lordemex.ramen.view.decoration.ItemSpacingDecoration

class SavedSearchCarouselViewHolder(view : View, private val onSearchClick : ((String, SearchCriteria?, Int) -> Unit)?,
                                    private val onSeeMoreClick : ((SavedSearchResult) -> Unit)?,
                                    private val onRemoveClick : ((SavedSearchResult) -> Unit)?) : RecyclerView.ViewHolder(view) {
    companion object {
        /**
         * The row is inflated without attaching it to the parent, because RecyclerView attaches
         * holder views itself.
         */
        fun create(context : Context, parent : ViewGroup, onSearchClick : ((String, SearchCriteria?, Int) -> Unit)?,
                   onSeeMoreClick: ((SavedSearchResult) -> Unit)?,
                   onRemoveClick: ((SavedSearchResult) -> Unit)? ): SavedSearchCarouselViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.view_saved_search_category, parent, false)
            return SavedSearchCarouselViewHolder(view , onSearchClick, onSeeMoreClick, onRemoveClick)
        }
    }

    @BindView(R.id.search_icon)
    lateinit var icon: ImageView
    @BindView(R.id.title)
    lateinit var title: TextView
    @BindView(R.id.subtitle_view)
    lateinit var subtitle: TextView
    @BindView(R.id.see_more)
    lateinit var seeMore : TextView

    @BindView(R.id.items_count)
    lateinit var newItemsCount: TextView

    @BindView(R.id.remove_saved)
    lateinit var removeSaved: View

    @BindView(R.id.search_items_recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.no_results)
    lateinit var noResults: TextView

    /**
     * Gives the adapter a non-null lambda even when onSearchClick is null; in that case item taps
     * are dropped.
     */
    private val itemClickHandler : (String, SearchCriteria?, Int) -> Unit = {
        id, criteria, row ->
            onSearchClick?.invoke(id, criteria, row)
    }

    private lateinit var currentItems: List<Item>

    /**
     * Starts with an empty list, and items arrive later through bind. The cell-size dimension is
     * converted to pixels and passed in.
     */
    private val adapter = SavedSearchItemAdapter(listOf(), itemClickHandler, view.resources.getDimensionPixelOffset(R.dimen.component_cell_size))

    init {
        ButterKnife.bind(this, view)
        // The decoration is added once here; adding it in bind would stack more spacing on every
        // rebind.
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(ItemSpacingDecoration(
                recyclerView.resources.getDimensionPixelSize(R.dimen.item_horizontal_margin),
                recyclerView.resources.getDimensionPixelSize(R.dimen.item_vertical_margin),
                recyclerView.resources.getDimensionPixelSize(R.dimen.default_space_margin)))
    }

    fun bind(savedSearchResult : SavedSearchResult, items: List<Item>, now : Long, shouldShowRemove : Boolean) {
        val savedSearch = savedSearchResult.savedSearch
        // An empty title falls back to the no-keyword string.
        val titleText = if (savedSearchResult.title.isEmpty()) itemView.resources.getString(R.string.no_keyword_specified) else savedSearchResult.title
        bindTitle(titleText)
        bindSubtitle(savedSearchResult.criteria)
        bindNewItemsCount(savedSearchResult.itemCount)
        // The adapter receives the criteria object of the inner savedSearch, while the subtitle
        // shows the result's criteria text.
        adapter.setCriteria(savedSearch.criteria)
        bindItems(items, now)
        // bindVisibility runs after bindEmptyState and overwrites the same three views. For
        // example, with shouldShowRemove true and items present, the final state is count GONE,
        // see-more GONE and no-results INVISIBLE.
        bindEmptyState(items.isEmpty())
        bindVisibility(shouldShowRemove, items.isEmpty())
        bindIconAndColor(shouldShowRemove, items.isEmpty())

        // Listeners are cleared for an empty result so that a reused holder does not keep the
        // previous search's tap action.
        if (items.isNotEmpty()) {
            bindClickListeners(savedSearchResult)
        } else {
            clearClickListeners()
        }

        // The remove button is wired whether or not there are items.
        removeSaved.setOnClickListener {
            onRemoveClick?.invoke(savedSearchResult)
        }
    }

    private fun bindNewItemsCount(itemCount: ItemCount) {
        // Within bind, this visibility is overwritten later by bindEmptyState and bindVisibility.
        newItemsCount.visibility = when (itemCount.type) {
            ItemCount.ItemCountType.LESS_THAN_10,
            ItemCount.ItemCountType.LESS_THAN_100,
            ItemCount.ItemCountType.OVER_100 -> View.VISIBLE
            else -> View.GONE
        }
        newItemsCount.text = when (itemCount.type) {
            ItemCount.ItemCountType.LESS_THAN_10 -> itemCount.count.toString()
            ItemCount.ItemCountType.LESS_THAN_100 -> itemCount.count.toString()
            ItemCount.ItemCountType.OVER_100 -> itemView.resources.getString(R.string.save_search_item_over_100)
            ItemCount.ItemCountType.EMPTY -> ""
            else -> ""
        }
        // For any other type, the resource 0 removes the background.
        newItemsCount.setBackgroundResource(when (itemCount.type) {
            ItemCount.ItemCountType.LESS_THAN_10 -> R.drawable.bg_item_count
            ItemCount.ItemCountType.LESS_THAN_100,
            ItemCount.ItemCountType.OVER_100 -> R.drawable.bg_item_count_rect
            else -> 0
        })
    }

    private fun bindTitle(title: String) {
        this.title.text = title
    }

    private fun bindSubtitle(criteria: String) {
        // Make the title appear centered if there is no criteria as well
        title.gravity = if (criteria.isNotEmpty()) (Gravity.START or Gravity.BOTTOM) else (Gravity.START or Gravity.CENTER_VERTICAL)
        subtitle.text = criteria
        subtitle.visibility = if (criteria.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun bindItems(items: List<Item>, now : Long) {
        currentItems = items
        adapter.setItems(items, now)
    }

    /**
     * All four header targets open the same saved search.
     */
    private fun bindClickListeners(savedSearchResult : SavedSearchResult) {
        title.setOnClickListener { onSeeMoreClick?.invoke(savedSearchResult) }
        seeMore.setOnClickListener { onSeeMoreClick?.invoke(savedSearchResult) }
        icon.setOnClickListener { onSeeMoreClick?.invoke(savedSearchResult) }
        itemView.setOnClickListener { onSeeMoreClick?.invoke(savedSearchResult) }
    }

    private fun clearClickListeners() {
        title.setOnClickListener(null)
        seeMore.setOnClickListener(null)
        icon.setOnClickListener(null)
        itemView.setOnClickListener(null)
    }

    /**
     * bind passes shouldShowRemove in as isOwnProfile.
     */
    private fun bindVisibility(isOwnProfile: Boolean, isEmpty: Boolean) {
        removeSaved.visibility = if (isOwnProfile) View.VISIBLE else View.GONE
        newItemsCount.visibility = if (isOwnProfile) View.GONE else View.VISIBLE
        seeMore.visibility = if (isOwnProfile || isEmpty) View.GONE else View.VISIBLE
        // INVISIBLE keeps the space of the no-results text in the layout, while GONE in
        // bindEmptyState gives that space up.
        noResults.visibility = if (isOwnProfile || !isEmpty) View.INVISIBLE else View.VISIBLE
    }

    private fun bindEmptyState(isEmpty: Boolean) {
        newItemsCount.visibility = if (isEmpty) View.GONE else View.VISIBLE
        seeMore.visibility = if (isEmpty) View.GONE else View.VISIBLE
        noResults.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    private fun bindIconAndColor(isOwnProfile: Boolean, isEmpty: Boolean) {
        // The disabled colour and icon apply only when the list is empty and the remove button is
        // hidden.
        title.setTextColor(ResourcesCompat.getColor(itemView.resources, if (isEmpty && !isOwnProfile) R.color.disabled else R.color.text_dark_grey, null))
        icon.setImageResource(if (isEmpty && !isOwnProfile) R.drawable.ic_saved_search_disabled else R.drawable.ic_saved_search)
    }
}
