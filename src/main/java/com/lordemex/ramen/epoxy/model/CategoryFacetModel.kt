/*
 * An Epoxy model whose layout holds a RecyclerView of category facets, driven by a
 * CategoryFacetAdapter assigned from outside. The adapter must be set before bind runs.
 * setCategories touches both the adapter and the bound recyclerView, so it only works after bind.
 */
package com.lordemex.ramen.epoxy.model

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.search.result.CategoryFacetAdapter
import decoration.SpacingItemDecoration

@EpoxyModelClass(layout = R.layout.model_category_facet)
abstract class CategoryFacetModel : EpoxyModel<LinearLayout>() {

  lateinit var adapter: CategoryFacetAdapter

  @BindView(R.id.category_facet)
  lateinit var recyclerView: RecyclerView

  override fun bind(view: LinearLayout) {
    ButterKnife.bind(this, view)
    // Epoxy can bind the same view more than once, and this count check keeps the spacing
    // decoration from stacking up.
    if (recyclerView.itemDecorationCount == 0) {
      recyclerView.addItemDecoration(SpacingItemDecoration(view.context, R.dimen.margin_10dp, R.dimen.margin_10dp))
    }
    recyclerView.setAdapter(adapter)
  }

  fun setCategories(itemCategories: List<Pair<ItemCategory, String>>) {
    // An empty list only hides the RecyclerView, so the adapter keeps whatever categories it last
    // received.
    if (itemCategories.isNotEmpty()) {
      recyclerView.visibility = View.VISIBLE
      adapter.setCategories(itemCategories)
    } else {
      recyclerView.visibility = View.GONE
    }
  }

  // Always spans the full row
  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int { return totalSpanCount }

}
