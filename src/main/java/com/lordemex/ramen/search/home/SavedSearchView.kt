/*
 * Wraps the saved-search RecyclerView and builds its SavedSearchHomeAdapter. initialize must run
 * before updateSavedSearches or setEditMode, because both use the lateinit adapter and would throw
 * before it is set. After setup, those two methods just forward to the adapter.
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
import com.lordemex.ramen.data.api.proto.SearchCondition
import com.lordemex.ramen.search.model.SavedSearch
import com.lordemex.ramen.service.masterdata.MasterData

class SavedSearchView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

  private lateinit var adapter: SavedSearchHomeAdapter
  @BindView(R.id.saved_search_list) lateinit var savedSearchList: RecyclerView

  init {
    View.inflate(context, R.layout.view_saved_search, this)
    ButterKnife.bind(this)
  }

  fun initialize(
    openSavedSearch: (SearchCondition) -> Unit,
    deleteSavedSearch: (SearchCondition) -> Unit,
    savedSearches: List<SavedSearch>,
    editMode: Boolean,
    masterData: MasterData
  ) {
    adapter = SavedSearchHomeAdapter(
      openSavedSearch = openSavedSearch,
      deleteSavedSearch = deleteSavedSearch,
      masterData = masterData
    )
    // The list and mode are loaded before the adapter is attached, so the first layout already
    // uses them.
    adapter.updateSavedSearches(savedSearches)
    adapter.setEditMode(editMode)
    savedSearchList.adapter = adapter
  }

  fun updateSavedSearches(savedSearches: List<SavedSearch>) {
    adapter.updateSavedSearches(savedSearches)
  }

  fun setEditMode(editing: Boolean) {
    adapter.setEditMode(editing);
  }
}
