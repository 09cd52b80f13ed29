/*
 * Fills ItemCellView's view fields from an inflated cell layout and nulls them again on unbind,
 * using ButterKnife's required-view lookups. Each id is searched under source. A missing id, or a
 * view of the wrong class, throws IllegalStateException naming the field, so the layout and these
 * fields must change together. unbind may run once per binding object.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class ItemCellView_ViewBinding implements Unbinder {
  private ItemCellView target;

  public ItemCellView_ViewBinding(ItemCellView target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.imageViewItemImage, "field 'image'", ImageView.class);
    target.makeMoneyIcon = Utils.findRequiredViewAsType(source, R.id.make_money_icon, "field 'makeMoneyIcon'", ImageView.class);
    // price is taken as an untyped View, so its class is never checked, unlike priceTextView
    // below.
    target.price = Utils.findRequiredView(source, R.id.price, "field 'price'");
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.textViewPrice, "field 'priceTextView'", TextView.class);
    target.freeShippingIcon = Utils.findRequiredViewAsType(source, R.id.free_shipping_icon, "field 'freeShippingIcon'", ImageView.class);
    target.cellItem = Utils.findRequiredViewAsType(source, R.id.cell_item, "field 'cellItem'", RelativeLayout.class);
    target.soldOut = Utils.findRequiredViewAsType(source, R.id.sold_out_img, "field 'soldOut'", ImageView.class);
    target.newItem = Utils.findRequiredViewAsType(source, R.id.new_item_img, "field 'newItem'", ImageView.class);
    // freeShipping and freeShippingIcon come from two distinct ids, free_shipping and
    // free_shipping_icon, and both must exist in the layout.
    target.freeShipping = Utils.findRequiredViewAsType(source, R.id.free_shipping, "field 'freeShipping'", ImageView.class);
    target.decoration = Utils.findRequiredViewAsType(source, R.id.decoration, "field 'decoration'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemCellView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.makeMoneyIcon = null;
    target.price = null;
    target.priceTextView = null;
    target.freeShippingIcon = null;
    target.cellItem = null;
    target.soldOut = null;
    target.newItem = null;
    target.freeShipping = null;
    target.decoration = null;
  }
}
