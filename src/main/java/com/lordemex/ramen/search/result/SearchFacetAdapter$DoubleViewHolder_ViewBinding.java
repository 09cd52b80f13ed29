/*
 * Finds three views of the status facet row by id: the whole button layout as a plain View, and
 * its left and right texts as onSale and soldOut. A layout without one of these ids fails at
 * binding.
 */
package com.lordemex.ramen.search.result;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** The status facet row's views, as SearchFacetAdapter.DoubleViewHolder names them (ButterKnife finds it by name). */
public final class SearchFacetAdapter$DoubleViewHolder_ViewBinding implements Unbinder {
  public SearchFacetAdapter$DoubleViewHolder_ViewBinding(SearchFacetAdapter.DoubleViewHolder target, View source) {
    target.button = Utils.findRequiredView(source, R.id.button_layout, "field 'button'");
    target.onSale = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'onSale'", TextView.class);
    target.soldOut = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'soldOut'", TextView.class);
  }

  /**
   * Empty: no reference to the holder is kept, so there is nothing to clear and its fields stay
   * set.
   */
  @Override
  public void unbind() {
  }
}
