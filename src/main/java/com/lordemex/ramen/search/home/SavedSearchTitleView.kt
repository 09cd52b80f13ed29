/*
 * Header with an edit toggle and a done toggle, only one of which is visible at a time. setEditing
 * shows the toggle for the current state and rewires both to report the opposite mode to the
 * listener. Taps therefore do nothing until setEditing has run once, and the owner must call it
 * again with the new mode before the next tap can flip back.
 */
package com.lordemex.ramen.search.home

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R

class SavedSearchTitleView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {
  @BindView(R.id.save_search_edit) lateinit var editSavedSearches: TextView
  @BindView(R.id.save_search_edit_done) lateinit var editDone: TextView
  private var listener: ((mode: Boolean) -> Unit)? = null

  init {
    View.inflate(context, R.layout.view_saved_search_title, this)
    ButterKnife.bind(this)
  }

  fun setListeners(listener: ((mode: Boolean) -> Unit)?) {
    this.listener = listener
  }

  fun setEditing(editing: Boolean) {
    editSavedSearches.visibility = if (editing) View.GONE else View.VISIBLE
    editDone.visibility = if (editing) View.VISIBLE else View.GONE

    editSavedSearches.setOnClickListener { listener?.let { it(!editing) } }
    editDone.setOnClickListener { listener?.let { it(!editing) } }
  }
}
