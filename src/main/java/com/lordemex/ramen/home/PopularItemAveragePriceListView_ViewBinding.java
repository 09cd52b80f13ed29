/*
 * Sets PopularItemAveragePriceListView's two entry fields from its layout when ButterKnife binds
 * it. unbind only drops the reference to the view.
 */
package com.lordemex.ramen.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** Binds PopularItemAveragePriceListView's views (layout view_popular_item_average_price_list_item). */
public class PopularItemAveragePriceListView_ViewBinding implements Unbinder {
  private PopularItemAveragePriceListView target;

  public PopularItemAveragePriceListView_ViewBinding(PopularItemAveragePriceListView target, View source) {
    this.target = target;

    // item_1 and item_2 must both be PopularItemAveragePriceView instances in the layout, or
    // binding throws.
    target.item1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'item1'", PopularItemAveragePriceView.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.item_2, "field 'item2'", PopularItemAveragePriceView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
