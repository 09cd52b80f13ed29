/*
 * Displays suggested keywords as rows showing the keyword and an optional category line, and
 * reports a tapped row to the SuggestionListener. The list changes only through setSuggestions or
 * clearSuggestions, and both trigger a full redraw with notifyDataSetChanged. On a tap, the row's
 * suggestion and its bind-time position are wrapped together in a SuggestedKeywordItem.
 */
package com.lordemex.ramen.search

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SuggestedKeyword

class SearchSuggestAdapter(
    private val listener: SuggestionListener
) : RecyclerView.Adapter<SearchSuggestAdapter.ViewHolder>() {

  private var suggestions = listOf<SuggestedKeyword>()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_suggestion, parent, false))
  }

  override fun getItemCount(): Int = suggestions.size

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val suggestedKeyword = suggestions[position]
    holder.suggestionTitle.text = suggestedKeyword.keyword
    // The category line is hidden when the facet title is null or empty. Its text is still set
    // below, but a GONE view does not show it.
    holder.facet.visibility = if (!suggestedKeyword.facet.title.isNullOrEmpty()) View.VISIBLE else View.GONE
    holder.facet.text = holder.facet.resources.getString(R.string.search_suggest_category, suggestedKeyword.facet.title)
    holder.root.setOnClickListener {
      // The position is the one captured at bind time, so it matches the suggestion list that was
      // current when the row was bound.
      listener.onSuggestionSelected(SuggestedKeywordItem(suggestedKeyword, position))
    }
  }

  fun setSuggestions(suggestedKeywords: List<SuggestedKeyword>) {
    this.suggestions = suggestedKeywords
    notifyDataSetChanged()
  }

  fun clearSuggestions() {
    suggestions = emptyList()
    notifyDataSetChanged()
  }

  class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @BindView(R.id.suggestion_title)
    lateinit var suggestionTitle: TextView

    @BindView(R.id.facet)
    lateinit var facet: TextView

    @BindView(R.id.root)
    lateinit var root: LinearLayout

    init {
      ButterKnife.bind(this, view)
    }
  }
}
