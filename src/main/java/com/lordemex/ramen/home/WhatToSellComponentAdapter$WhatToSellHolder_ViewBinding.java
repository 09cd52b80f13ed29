/*
 * Butter Knife view binding that assigns a what-to-sell cell holder's image, name and price views
 * from the required views in source.
 */
package com.lordemex.ramen.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** Binds WhatToSellComponentAdapter.WhatToSellHolder's views (layout component_what_to_sell_item_cell). */
public class WhatToSellComponentAdapter$WhatToSellHolder_ViewBinding implements Unbinder {
  private WhatToSellComponentAdapter.WhatToSellHolder target;

  public WhatToSellComponentAdapter$WhatToSellHolder_ViewBinding(WhatToSellComponentAdapter.WhatToSellHolder target, View source) {
    this.target = target;

    // item_image must be an ImageView, and item_name and price must be TextViews; otherwise the
    // lookup throws, naming the field.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws; the three views stay assigned on the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
