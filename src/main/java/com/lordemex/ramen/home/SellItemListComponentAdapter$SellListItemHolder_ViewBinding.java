/*
 * Butter Knife view binding that puts a sell-list holder's three images into one list and binds
 * its label.
 */
package com.lordemex.ramen.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** Binds SellItemListComponentAdapter.SellListItemHolder's views (layout component_sell_item_list). */
public class SellItemListComponentAdapter$SellListItemHolder_ViewBinding implements Unbinder {
  private SellItemListComponentAdapter.SellListItemHolder target;

  public SellItemListComponentAdapter$SellListItemHolder_ViewBinding(SellItemListComponentAdapter.SellListItemHolder target, View source) {
    this.target = target;

    // The list keeps this order, image_1 at index 0 through image_3 at index 2; because each
    // lookup throws on a missing or mistyped view, no entry is null and the list always has three.
    target.imageViewList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.image_1, "field 'imageViewList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_2, "field 'imageViewList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.image_3, "field 'imageViewList'", ImageView.class));
    // label must be a TextView with id label.
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
