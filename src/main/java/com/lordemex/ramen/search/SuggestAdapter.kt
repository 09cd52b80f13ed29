/*
 * Fills each list row with a suggestion's keyword and, beneath it, its facet's title. A row with
 * an empty facet title hides the facet line. Views passed in for reuse are filled again instead of
 * inflated.
 */
package com.lordemex.ramen.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SuggestedKeyword

/** SuggestView's list: a row per suggested keyword, its facet's title under it when it has one. */
class SuggestAdapter(context: Context, suggestions: MutableList<SuggestedKeyword>) :
    ArrayAdapter<SuggestedKeyword>(context, R.layout.row_suggestion, suggestions) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.row_suggestion, parent, false)
        // Assumes every position in the list holds a non-null suggestion; a null one would throw
        // here.
        val suggestion = getItem(position)!!
        view.findViewById<TextView>(R.id.suggestion_title).text = suggestion.keyword
        val facet = view.findViewById<TextView>(R.id.facet)
        // Visibility is set on every bind, because a reused view may have been hidden or shown for
        // an earlier suggestion.
        facet.visibility = if (suggestion.facet.title.isEmpty()) View.GONE else View.VISIBLE
        facet.text = context.getString(R.string.search_suggest_category, suggestion.facet.title)
        return view
    }
}
