/*
 * Butter Knife view binding for a listing row holder that assigns the row's root, item cell,
 * price, divider, free-shipping label, like and view counts and its four action buttons from the
 * required views in source. Unbinding only drops the reference to the holder and leaves the eleven
 * fields set.
 */
package com.lordemex.ramen.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.itemcell.ItemCellView;

/** Binds YourListingsAdapter.ItemViewHolder's views (layout component_your_listings). */
public class YourListingsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private YourListingsAdapter.ItemViewHolder target;

  public YourListingsAdapter$ItemViewHolder_ViewBinding(YourListingsAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // root and divider are taken as plain Views with no type check; every other lookup here also
    // demands its widget type.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // The id is item_Cell, with a capital C, and must hold an ItemCellView.
    target.itemCell = Utils.findRequiredViewAsType(source, R.id.item_Cell, "field 'itemCell'", ItemCellView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'price'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.freeShippingLabel = Utils.findRequiredViewAsType(source, R.id.free_shipping_label, "field 'freeShippingLabel'", TextView.class);
    target.likesCount = Utils.findRequiredViewAsType(source, R.id.likes_count, "field 'likesCount'", TextView.class);
    target.viewsCount = Utils.findRequiredViewAsType(source, R.id.views_count, "field 'viewsCount'", TextView.class);
    // The promote, activate, edit and view-order buttons are all bound as TextViews, so each must
    // be a TextView or a subclass of one in the layout.
    target.promoteButton = Utils.findRequiredViewAsType(source, R.id.promote_button, "field 'promoteButton'", TextView.class);
    target.activateButton = Utils.findRequiredViewAsType(source, R.id.activate_button, "field 'activateButton'", TextView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", TextView.class);
    target.viewOrderButton = Utils.findRequiredViewAsType(source, R.id.view_order_button, "field 'viewOrderButton'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
