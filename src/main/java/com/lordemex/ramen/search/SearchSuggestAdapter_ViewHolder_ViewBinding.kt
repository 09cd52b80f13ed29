/*
 * Used by ButterKnife.bind to fill the suggestion ViewHolder. It looks up the title, facet and
 * root views by id as required views of their declared types and stores them in the holder's
 * fields.
 */
package com.lordemex.ramen.search

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.lordemex.ramen.R

// ButterKnife finds this class by the holder's binary class name plus "_ViewBinding".
class `SearchSuggestAdapter$ViewHolder_ViewBinding`(holder: SearchSuggestAdapter.ViewHolder, view: View) : Unbinder {
    private var holder: SearchSuggestAdapter.ViewHolder? = null

    init {
        this.holder = holder
        holder.suggestionTitle = Utils.findRequiredViewAsType(view, R.id.suggestion_title, "field 'suggestionTitle'", TextView::class.java)
        holder.facet = Utils.findRequiredViewAsType(view, R.id.facet, "field 'facet'", TextView::class.java)
        holder.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", LinearLayout::class.java)
    }

    override fun unbind() {
        // Drops only this binding's reference to the holder; the holder keeps the views assigned
        // above.
        holder = null
    }
}
