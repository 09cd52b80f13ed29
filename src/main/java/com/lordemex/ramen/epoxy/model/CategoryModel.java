/*
 * Epoxy model whose row wraps a CarouselRecyclerView and fills it with the adapter set on the
 * model.
 */
package com.lordemex.ramen.epoxy.model;

import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyModel;
import com.lordemex.ramen.R;
import com.lordemex.ramen.home.HomeCategoryComponentAdapter;
import com.lordemex.ramen.view.CarouselRecyclerView;

public abstract class CategoryModel extends EpoxyModel<LinearLayout> {

  /**
   * Must be set before bind, because it is handed to the carousel as is.
   */
  HomeCategoryComponentAdapter adapter;
  @BindView(R.id.carousel) CarouselRecyclerView carouselRecyclerView;

  // always spans the full width of the grid
  @Override public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override public void bind(LinearLayout view) {
    // Binding first fills carouselRecyclerView from the given view, which the next line needs;
    // each bind looks it up again, so a recycled view gets the adapter too.
    ButterKnife.bind(this, view);
    carouselRecyclerView.setAdapter(adapter);
  }
}
