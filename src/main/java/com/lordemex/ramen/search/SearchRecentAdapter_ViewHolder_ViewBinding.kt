/*
 * Used by ButterKnife.bind to fill the recent-search ViewHolder. Its constructor looks up the
 * title and remove-icon views by id as required views of the given types and assigns them to the
 * holder's fields.
 */
package com.lordemex.ramen.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.lordemex.ramen.R

// ButterKnife finds this class by the holder's binary class name plus "_ViewBinding".
class `SearchRecentAdapter$ViewHolder_ViewBinding`(holder: SearchRecentAdapter.ViewHolder, view: View) : Unbinder {
  private var holder: SearchRecentAdapter.ViewHolder? = null

  init {
    this.holder = holder
    holder.title = Utils.findRequiredViewAsType(view, R.id.recent_search_title, "field 'title'", TextView::class.java)
    holder.removeRecent = Utils.findRequiredViewAsType(view, R.id.remove_recent, "field 'removeRecent'", ImageView::class.java)
  }

  override fun unbind() {
    // Clears only this binding's reference; the views already assigned remain on the holder.
    holder = null
  }
}
