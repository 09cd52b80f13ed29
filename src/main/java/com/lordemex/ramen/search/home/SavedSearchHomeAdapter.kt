/*
 * Shows the user's saved searches as RecyclerView rows and sends taps back through the open and
 * delete callbacks given at construction. Callers push the whole list with updateSavedSearches and
 * switch edit mode with setEditMode. Each of these replaces state and redraws every row, so each
 * bind reads the current list and mode. A row shows a title, a criteria line and a count badge
 * styled by the search's count bucket; in edit mode the badge gives way to a remove icon.
 */
package com.lordemex.ramen.search.home

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCondition
import com.lordemex.ramen.search.model.ItemCount
import com.lordemex.ramen.search.model.SavedSearch
import com.lordemex.ramen.service.masterdata.MasterData
import com.lordemex.ramen.util.SearchCriteriaFormatter

class SavedSearchHomeAdapter(
  private val openSavedSearch: (SearchCondition) -> Unit,
  private val deleteSavedSearch: (SearchCondition) -> Unit,
  private val masterData: MasterData
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * The adapter's own copy of the rows; updateSavedSearches replaces its contents rather than
   * keeping the caller's list.
   */
  private val savedSearches = mutableListOf<SavedSearch>()
  private var editMode = false

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.row_saved_search, parent, false)
    return ViewHolder(view)
  }

  override fun getItemCount() = savedSearches.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder !is ViewHolder) return
    val savedSearch = savedSearches[position]
    // An empty title falls back to text built from the search criteria with the master data.
    if (savedSearch.title.isEmpty()) {
      holder.title.text = SearchCriteriaFormatter.format(savedSearch.searchCondition.criteria, masterData)
    } else {
      holder.title.text = savedSearch.title
    }
    holder.criteria.text = savedSearch.criteria

    // The badge is set before the edit-mode check so that check can override its visibility; in
    // the reverse order, updateItemCount would make the badge visible again in edit mode.
    updateItemCount(holder.itemsCount, savedSearch.itemCount)

    // This step only hides the badge. Outside edit mode, visibility comes from updateItemCount,
    // which a recycled row needs because it may still carry GONE from an earlier edit-mode bind.
    if (editMode) holder.itemsCount.visibility = View.GONE
    holder.removeSaved.visibility = if (editMode) View.VISIBLE else View.GONE

    // Listeners are replaced on every bind, so a recycled row acts on the search it now shows.
    holder.itemView.setOnClickListener(
      SavedSearchOpenClickListener(
        savedSearch = savedSearch,
        adapter = this,
        position = position
      )
    )

    holder.removeSaved.setOnClickListener(
      SavedSearchDeleteClickListener(
        savedSearch = savedSearch,
        adapter = this,
        position = position
      )
    )
  }

  class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    @BindView(R.id.saved_search_title) lateinit var title: TextView
    @BindView(R.id.remove_saved) lateinit var removeSaved: ImageView
    @BindView(R.id.criteria) lateinit var criteria: TextView
    @BindView(R.id.items_count) lateinit var itemsCount: TextView

    init {
      ButterKnife.bind(this, v)
    }
  }

  private class SavedSearchOpenClickListener(
    private val savedSearch: SavedSearch,
    private val adapter: SavedSearchHomeAdapter,
    private val position: Int
  ) : View.OnClickListener {
    override fun onClick(view: View) {
      adapter.openSavedSearch(savedSearch.searchCondition)
    }
  }

  private class SavedSearchDeleteClickListener(
    private val savedSearch: SavedSearch,
    private val adapter: SavedSearchHomeAdapter,
    private val position: Int
  ) : View.OnClickListener {
    override fun onClick(view: View) {
      adapter.deleteSavedSearch(savedSearch.searchCondition)
    }
  }

  fun updateSavedSearches(savedSearches: List<SavedSearch>) {
    this.savedSearches.clear()
    this.savedSearches.addAll(savedSearches)
    notifyDataSetChanged()
  }

  fun setEditMode(editing: Boolean) {
    this.editMode = editing
    notifyDataSetChanged()
  }

  /**
   * Maps the count bucket to the badge. A null or EMPTY bucket clears and hides it, LESS_THAN_10
   * shows the number on bg_item_count, and LESS_THAN_100 shows it on the rect background. OVER_100
   * shows a fixed string instead of the number. For example, a count of 42 in LESS_THAN_100 shows
   * "42" on the rect background.
   */
  private fun updateItemCount(textView: TextView, itemCount: ItemCount) {
    val countBucket = itemCount.bucket
    if (countBucket == null) {
      textView.text = ""
      textView.background = null
      textView.visibility = View.GONE
      return
    }
    when (countBucket) {
      ItemCount.CountBucket.LESS_THAN_10 -> {
        textView.visibility = View.VISIBLE
        textView.setBackgroundResource(R.drawable.bg_item_count)
        textView.text = itemCount.count.toString()
      }
      ItemCount.CountBucket.LESS_THAN_100 -> {
        textView.visibility = View.VISIBLE
        textView.setBackgroundResource(R.drawable.bg_item_count_rect)
        textView.text = itemCount.count.toString()
      }
      ItemCount.CountBucket.OVER_100 -> {
        textView.visibility = View.VISIBLE
        textView.setBackgroundResource(R.drawable.bg_item_count_rect)
        textView.setText(R.string.save_search_item_over_100)
      }
      ItemCount.CountBucket.EMPTY -> {
        textView.text = ""
        textView.background = null
        textView.visibility = View.GONE
      }
    }
  }
}
