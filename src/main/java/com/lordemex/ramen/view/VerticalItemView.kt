/*
 * Shows a titled section holding a three-column grid list, plus an optional "more" control. Both
 * constructors do the same setup: inflate the layout, bind the views, add horizontal item margins
 * and turn off nested scrolling. Callers attach content with setAdapterWithPool and detach it with
 * clearAdapter.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R
import com.lordemex.ramen.view.decoration.HorizontalMarginDecoration

class VerticalItemView : RelativeLayout {
  @BindView(R.id.title) internal lateinit var title: TextView
  @BindView(R.id.more) internal lateinit var more: TextView
  @BindView(R.id.recyclerview) internal lateinit var recyclerView: RecyclerView

  constructor(context: Context) : super(context) {
    LayoutInflater.from(context).inflate(R.layout.model_verical_item_view, this, true)
    ButterKnife.bind(this)

    // Each constructed view adds this decoration once, and decorations stack, so adding it again
    // would double the margin.
    recyclerView.addItemDecoration(HorizontalMarginDecoration(resources.getDimensionPixelSize(R.dimen.item_horizontal_margin)))
    recyclerView.setNestedScrollingEnabled(false)
  }

  constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
    LayoutInflater.from(context).inflate(R.layout.model_verical_item_view, this, true)
    ButterKnife.bind(this)

    recyclerView.addItemDecoration(HorizontalMarginDecoration(resources.getDimensionPixelSize(R.dimen.item_horizontal_margin)))
    recyclerView.setNestedScrollingEnabled(false)
  }

  fun setAdapterWithPool(adapter: RecyclerView.Adapter<*>,
                         pool: RecyclerView.RecycledViewPool?) {
    // Passing false keeps the current item views so the new adapter can reuse them.
    recyclerView.swapAdapter(adapter, false)
    // Each call installs a fresh three-span grid manager.
    recyclerView.setLayoutManager(GridLayoutManager(context, 3))
    // A null pool keeps the RecyclerView's own pool. A pool shared across sections lets their
    // grids reuse view holders.
    pool?.let {
      recyclerView.setRecycledViewPool(it)
    }
  }

  fun clearAdapter() {
    // Passing true removes the current item views and recycles them into the pool.
    recyclerView.swapAdapter(null, true)
  }

  fun setTitle(title: String) {
    this.title.text = title
  }

  fun setMenuClickListener(onClickListener: View.OnClickListener) {
    more.setOnClickListener(onClickListener)
  }

  fun setMenuVisible(visible: Boolean) {
    more.visibility = if (visible) View.VISIBLE else View.GONE
  }

  companion object
}
