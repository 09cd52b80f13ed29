/*
 * Connects SavedSearchCarouselItemViewHolder's view fields to the views of an inflated item
 * layout, following ButterKnife's Unbinder contract. The constructor looks up each view by
 * resource id under source and writes it into the holder, and unbind later nulls the same fields.
 * A binding object binds once and may be unbound once.
 */
package com.lordemex.ramen.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SavedSearchCarouselItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private SavedSearchCarouselItemViewHolder target;

  public SavedSearchCarouselItemViewHolder_ViewBinding(SavedSearchCarouselItemViewHolder target,
      View source) {
    this.target = target;

    // price is bound as an untyped View, so its class is not checked. Any lookup here that finds
    // no view with its id throws IllegalStateException naming the quoted field.
    target.price = Utils.findRequiredView(source, R.id.price, "field 'price'");
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.textViewPrice, "field 'priceTextView'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.imageViewItemImage, "field 'itemImage'", ImageView.class);
    target.makeMoney = Utils.findRequiredViewAsType(source, R.id.make_money_icon, "field 'makeMoney'", ImageView.class);
    target.soldOut = Utils.findRequiredViewAsType(source, R.id.sold_out_img, "field 'soldOut'", ImageView.class);
    target.freeShippingIcon = Utils.findRequiredViewAsType(source, R.id.free_shipping_icon, "field 'freeShippingIcon'", ImageView.class);
    target.decoration = Utils.findRequiredViewAsType(source, R.id.decoration, "field 'decoration'", ImageView.class);
    target.discountLabel = Utils.findRequiredViewAsType(source, R.id.discount_label, "field 'discountLabel'", TextView.class);
    target.newItem = Utils.findRequiredViewAsType(source, R.id.new_item_img, "field 'newItem'", ImageView.class);
  }

  @Override
  public void unbind() {
    SavedSearchCarouselItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.priceTextView = null;
    target.itemImage = null;
    target.makeMoney = null;
    target.soldOut = null;
    target.freeShippingIcon = null;
    target.decoration = null;
    target.discountLabel = null;
    target.newItem = null;
  }
}
