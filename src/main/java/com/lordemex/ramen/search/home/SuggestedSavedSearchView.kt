/*
 * Inflates its own layout, binds the suggestion RecyclerView and hands a list of saved-search
 * suggestions plus two callbacks to a SuggestedSavedSearchAdapter. showSuggestedSavedSearches must
 * run before updateSuggestedSavedSearches, which reuses the adapter it created.
 */
package com.lordemex.ramen.search.home

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.View

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SavedSearchSuggestion
import com.lordemex.ramen.data.api.proto.SearchCondition
import com.lordemex.ramen.data.api.proto.SearchCriteria

class SuggestedSavedSearchView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    @BindView(R.id.suggested_saved_search_list)
    lateinit var suggestedSavedSearchList: RecyclerView

    /**
     * Set only by showSuggestedSavedSearches, so calling updateSuggestedSavedSearches first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SuggestedSavedSearchAdapter

    init {
        View.inflate(context, R.layout.view_suggested_saved_search, this)
        // Binding must follow the inflate, because the RecyclerView only exists as a child once
        // the layout is attached to this view.
        ButterKnife.bind(this)
    }

    fun showSuggestedSavedSearches(suggestedSavedSearches: List<SavedSearchSuggestion>,
                                   followSavedSearchCallback: (savedSearchCriteria: SearchCriteria) -> Unit,
                                   openSavedSearch: (SearchCondition) -> Unit) {
        // Each call builds a fresh adapter from a mutable copy of the list, dropping any earlier
        // adapter and its state.
        adapter = SuggestedSavedSearchAdapter(suggestedSavedSearches.toMutableList(),
                followSavedSearchCallback, openSavedSearch)
        suggestedSavedSearchList.adapter = adapter
    }

    fun updateSuggestedSavedSearches(savedSearchSuggestions: List<SavedSearchSuggestion>) {
        adapter.updateSuggestions(savedSearchSuggestions)
    }
}
