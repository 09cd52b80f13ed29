/*
 * Titled list of trending items shown in rows that wrap as the width runs out, using a flexbox
 * layout manager. The caller supplies the adapter and the title text after construction.
 */
package com.lordemex.ramen.view

import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.lordemex.ramen.trending.TrendingItemsAdapter

class TrendingItemsView(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

  init {
    View.inflate(context, R.layout.v_trending_items, this)
    // Sets the lateinit fields declared below. recycler cannot be used before this line.
    ButterKnife.bind(this)

    // With ROW and WRAP, items flow left to right and start a new line when the next one does not
    // fit.
    recycler.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)

    // Stops the list from passing nested scrolls to an enclosing scrolling parent.
    recycler.isNestedScrollingEnabled = false
  }

  @BindView(R.id.trending_items) internal lateinit var recycler: RecyclerView
  @BindView(R.id.title) internal lateinit var title: TextView

  fun setAdapter(adapter: TrendingItemsAdapter) {
    recycler.adapter = adapter
  }

  fun setTitle(titleString: String) {
    title.text = titleString
  }
}
