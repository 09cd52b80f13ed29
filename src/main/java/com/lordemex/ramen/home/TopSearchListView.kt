/*
 * An Epoxy model view that fills one row with up to two top-search entries. Each @ModelProp setter
 * copies a HomeSearchKeywordItem into one TopSearchView, and a single click listener is shared by
 * both entries.
 */
package com.lordemex.ramen.home

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View

import butterknife.BindView
import butterknife.ButterKnife
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeSearchKeywordItem
import com.lordemex.ramen.data.api.proto.SearchCriteria

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class TopSearchListView : ConstraintLayout {
  @BindView(R.id.item1)
  lateinit var item1: TopSearchView

  @BindView(R.id.item2)
  lateinit var item2: TopSearchView

  constructor(context: Context): super(context) {
    View.inflate(context, R.layout.view_top_search_list_item, this)
    ButterKnife.bind(this)
  }

  @ModelProp
  fun setTopSearchItem1(item: HomeSearchKeywordItem) {
    item1.setTitle(item.displayName)
    item1.setViewCount(item.count.toLong())
    // The criteria must be assigned here, because TopSearchView reads its lateinit criteria when
    // clicked.
    item1.criteria = item.criteria
  }

  @ModelProp
  fun setTopSearchItem2(item: HomeSearchKeywordItem?) {
    // A null second item leaves item2's old content in place but hides the view, so a row with one
    // entry shows only item1.
    item?.let {
      item2.setTitle(it.displayName)
      item2.setViewCount(it.count.toLong())
      item2.criteria = it.criteria
    }

    item2.visibility = when (item) {
      null -> GONE
      else -> VISIBLE
    }
  }

  /**
   * DoNotHash stops a new lambda instance from counting as a model change.
   */
  @ModelProp(ModelProp.Option.DoNotHash)
  fun setItemClickListener(listener: (SearchCriteria) -> Unit) {
    item1.setOnClickListener(listener)
    item2.setOnClickListener(listener)
  }
}
