/*
 * Lays out a fixed set of rows in which the position doubles as the view type: the title, the
 * saved searches, and, when switched on, the suggested searches as the last row. Each row's root
 * view class decides what bind passes it. Every change stores the new lists, flags or edit mode
 * and rebinds all rows, so each view gets its state again. The title row's toggle goes to
 * setEditMode, which also tells observers of the switch.
 */
package com.lordemex.ramen.search.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SavedSearchSuggestion
import com.lordemex.ramen.data.api.proto.SearchCondition
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.search.model.SavedSearch
import com.lordemex.ramen.service.masterdata.MasterData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The saved-search home's rows: the title with its edit toggle, the saved searches, and the searches
 * the backend suggests (while they are to be shown).
 */
class SavedSearchAdapter(
    private val openSavedSearch: (SearchCondition) -> Unit,
    private val deleteSavedSearch: (SearchCondition) -> Unit,
    private val followSavedSearch: (SearchCriteria) -> Unit,
    private val masterData: MasterData
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var savedSearches = emptyList<SavedSearch>()
    private var suggestions = emptyList<SavedSearchSuggestion>()
    /**
     * Starts false, so the suggestions row is hidden until setSuggestedSavedSearchVisibility turns
     * it on.
     */
    private var suggestionsVisible = false
    private var editMode = false
    private val editModes = PublishSubject.create<Boolean>()

    /**
     * Position 2 is the suggestions row, so hiding it only cuts the count from 3 to 2.
     */
    override fun getItemCount() = if (suggestionsVisible) 3 else 2

    /**
     * Returning the position makes each view type an index into ROWS.
     */
    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(ROWS[viewType], parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by the inflated root's class, so each layout in ROWS needs the matching
        // custom view as its root; any other root is left unbound.
        when (val view = holder.itemView) {
            is SavedSearchTitleView -> view.apply { setListeners(::setEditMode); setEditing(editMode) }
            is SavedSearchView -> view.initialize(openSavedSearch, deleteSavedSearch, savedSearches, editMode, masterData)
            is SuggestedSavedSearchView -> view.showSuggestedSavedSearches(suggestions, followSavedSearch, openSavedSearch)
        }
    }

    /** Each switch of the edit mode: true when editing starts. */
    fun observeSaveSearch(): Observable<Boolean> = editModes.hide()

    fun updateSavedSearches(savedSearches: List<SavedSearch>) {
        this.savedSearches = savedSearches
        notifyDataSetChanged()
    }

    fun updateSuggestedSavedSearches(suggestions: List<SavedSearchSuggestion>) {
        this.suggestions = suggestions
        notifyDataSetChanged()
    }

    fun setSuggestedSavedSearchVisibility(visible: Boolean) {
        suggestionsVisible = visible
        notifyDataSetChanged()
    }

    /** A followed suggestion is a saved search now: it leaves the suggestions. */
    fun markFollowed(criteria: SearchCriteria) = updateSuggestedSavedSearches(suggestions.filter { it.criteria != criteria })

    private fun setEditMode(editing: Boolean) {
        editMode = editing
        editModes.onNext(editing)
        // A full rebind is needed because the saved-search row, not only the title, reads
        // editMode.
        notifyDataSetChanged()
    }

    private companion object {
        /**
         * The order must match the positions: title 0, saved 1, suggested 2.
         */
        val ROWS = intArrayOf(R.layout.row_search_home_title, R.layout.row_search_home_saved, R.layout.row_search_home_suggested)
    }
}
