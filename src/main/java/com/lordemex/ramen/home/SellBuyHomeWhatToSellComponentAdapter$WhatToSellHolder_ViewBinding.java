/*
 * Butter Knife view binding that gathers a what-to-sell holder's two item views into one list.
 */
package com.lordemex.ramen.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.SellBuyHomeWhatToSellItemView;

/** Binds SellBuyHomeWhatToSellComponentAdapter.WhatToSellHolder's two items (layout component_sell_buy_home_what_to_sell_item). */
public class SellBuyHomeWhatToSellComponentAdapter$WhatToSellHolder_ViewBinding implements Unbinder {
  private SellBuyHomeWhatToSellComponentAdapter.WhatToSellHolder target;

  public SellBuyHomeWhatToSellComponentAdapter$WhatToSellHolder_ViewBinding(SellBuyHomeWhatToSellComponentAdapter.WhatToSellHolder target, View source) {
    this.target = target;

    // Both lookups are required and throw when an id is missing, so listFilteringNull drops
    // nothing here and the list always holds item_1 then item_2; both report the same field name,
    // itemViewList, on failure.
    target.itemViewList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.item_1, "field 'itemViewList'", SellBuyHomeWhatToSellItemView.class),
        Utils.findRequiredViewAsType(source, R.id.item_2, "field 'itemViewList'", SellBuyHomeWhatToSellItemView.class));
  }

  @Override
  public void unbind() {
    // Unbinding twice throws; the list stays on the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
