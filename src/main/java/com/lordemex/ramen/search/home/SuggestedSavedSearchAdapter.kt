/*
 * Lists suggested saved searches as rows with an image and a name, and hands taps to two
 * callbacks. A tap on the follow area passes the suggestion's criteria, while a tap elsewhere on
 * the row opens a search condition built from those criteria. The rows live in the MutableList
 * given at construction, which updateSuggestions refills in place before redrawing every row.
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
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SavedSearchSuggestion
import com.lordemex.ramen.data.api.proto.SearchCondition
import com.lordemex.ramen.data.api.proto.SearchCriteria

class SuggestedSavedSearchAdapter(
  private var savedSearchSuggestions: MutableList<SavedSearchSuggestion>,
  private var followSavedSearchCallback: (SearchCriteria) -> Unit,
  private var openSavedSearch: (SearchCondition) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.row_saved_search_suggestion, parent, false)
    return ViewHolder(view)
  }

  override fun getItemCount() = savedSearchSuggestions.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder !is ViewHolder) return

    val suggestion = savedSearchSuggestions[position]
    holder.suggestionTitle.text = suggestion.displayName
    // Glide cancels any earlier load into the same view, so a recycled row does not keep the image
    // of its previous suggestion.
    Glide.with(holder.suggestionImage.context)
      .load(suggestion.imageUrl)
      .apply(RequestOptions().centerCrop())
      .into(holder.suggestionImage)
    // The follow area has its own listener, so a tap on it goes to the follow callback instead of
    // the row's open callback.
    holder.followButtonTapArea.setOnClickListener(
      SuggestionFollowClickListener(
        suggestion = suggestion,
        adapter = this,
        position = position
      )
    )
    holder.itemView.setOnClickListener(
      SuggestionOpenClickListener(
        suggestion = suggestion,
        adapter = this,
        position = position
      )
    )
  }

  class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    @BindView(R.id.suggestion_image) lateinit var suggestionImage: ImageView
    @BindView(R.id.suggestion_title) lateinit var suggestionTitle: TextView
    @BindView(R.id.follow_button_tap_area) lateinit var followButtonTapArea: View

    init {
      ButterKnife.bind(this, v)
    }
  }

  private class SuggestionFollowClickListener(
    private val suggestion: SavedSearchSuggestion,
    private val adapter: SuggestedSavedSearchAdapter,
    private val position: Int
  ) : View.OnClickListener {
    override fun onClick(view: View) {
      // Passes only the criteria; unlike the open path below, no e-mail settings are attached
      // here.
      adapter.followSavedSearchCallback(suggestion.criteria)
    }
  }

  private class SuggestionOpenClickListener(
    private val suggestion: SavedSearchSuggestion,
    private val adapter: SuggestedSavedSearchAdapter,
    private val position: Int
  ) : View.OnClickListener {
    override fun onClick(view: View) {
      // Opens the suggestion as a search condition with e-mail alerts on at medium frequency
      val searchCondition = SearchCondition.Builder()
        .criteria(suggestion.criteria)
        .emailSendFlag(SearchCondition.EmailSendFlag.ON)
        .emailFrequency(SearchCondition.EmailFrequency.MEDIUM)
        .build()
      adapter.openSavedSearch(searchCondition)
    }
  }

  fun updateSuggestions(savedSearchSuggestions: List<SavedSearchSuggestion>) {
    // Clears and refills the held list in place, then redraws every row, since no per-item change
    // is worked out.
    this.savedSearchSuggestions.clear()
    this.savedSearchSuggestions.addAll(savedSearchSuggestions)
    notifyDataSetChanged()
  }
}
