/*
 * A RelativeLayout that inflates a recent-search section with a list, a title, and "view more" and
 * "clear" buttons. Click handling goes through nullable lambda properties that are read at click
 * time, so the owner can set or replace them any time after construction. The other setters toggle
 * the container, set the title and attach the list adapter.
 */
package com.lordemex.ramen.search.recent

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.search.SearchRecentAdapter

class RecentSearchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val container: ConstraintLayout
        get() = this.findViewById(R.id.container)

    private val recyclerView: RecyclerView
        get() = this.findViewById(R.id.recycler_view_search_recent)

    private val title: TextView
        get() = this.findViewById(R.id.search_recent_title)

    private val viewMore: TextView
        get() = this.findViewById(R.id.recent_search_view_state_btn)

    private val clearRecent: TextView
        get() = this.findViewById(R.id.clear_recent)

    /**
     * While null, a click on the matching button does nothing.
     */
    var viewMoreClicked: (() -> Unit)? = null
    var clearRecentClicked: (() -> Unit)? = null

    init {
        // Must run before the listeners below, since the getters look up these inflated children.
        View.inflate(context, R.layout.view_recent_search, this)
        viewMore.setOnClickListener { viewMoreClicked?.invoke() }
        clearRecent.setOnClickListener { clearRecentClicked?.invoke() }
    }

    fun setContainerVisibility(isVisible: Boolean) {
        // GONE also removes the container's space from the layout, unlike INVISIBLE.
        container.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setTitle(titleString: String) {
        title.text = titleString
    }

    /**
     * Replaces any adapter set earlier on the list.
     */
    fun setAdapter(adapter: SearchRecentAdapter) {
        recyclerView.adapter = adapter
    }
}
