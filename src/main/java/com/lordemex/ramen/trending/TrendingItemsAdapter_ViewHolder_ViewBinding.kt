/*
 * Fills the four view fields of a trending-list holder by finding each view by id in the cell and
 * checking its type. If a view is missing or has the wrong type, the lookup fails, and the quoted
 * field name is used in that error. unbind only drops this object's reference to the holder, and
 * the views already assigned stay on it.
 */
package com.lordemex.ramen.trending

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.lordemex.ramen.R

class `TrendingItemsAdapter$ViewHolder_ViewBinding`(target: TrendingItemsAdapter.ViewHolder, view: View) : Unbinder {

    private var target: TrendingItemsAdapter.ViewHolder? = target

    init {
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView::class.java)
        target.numberOfSearches = Utils.findRequiredViewAsType(view, R.id.number_of_searches, "field 'numberOfSearches'", TextView::class.java)
        target.sell = Utils.findRequiredViewAsType(view, R.id.sell, "field 'sell'", TextView::class.java)
        target.search = Utils.findRequiredViewAsType(view, R.id.search, "field 'search'", TextView::class.java)
    }

    override fun unbind() {
        target = null
    }

}
