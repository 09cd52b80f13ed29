/*
 * Binds SingleColumnItemCellView's image, title, brand-and-size, price, free-shipping, sold-out,
 * new-item and decoration views from a single-column cell layout, and nulls them on unbind. Each
 * field is resolved under source by id with a class check, so a missing view or a changed widget
 * type fails with IllegalStateException at construction. unbind clears target before the fields
 * and rejects a second call.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SingleColumnItemCellView_ViewBinding implements Unbinder {
  private SingleColumnItemCellView target;

  public SingleColumnItemCellView_ViewBinding(SingleColumnItemCellView target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.brandAndSize = Utils.findRequiredViewAsType(source, R.id.item_brand_and_size, "field 'brandAndSize'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'price'", TextView.class);
    // freeShipping must be a TextView in this layout, so the class check rejects an image or any
    // other widget.
    target.freeShipping = Utils.findRequiredViewAsType(source, R.id.free_shipping, "field 'freeShipping'", TextView.class);
    target.soldOut = Utils.findRequiredViewAsType(source, R.id.sold_out_label, "field 'soldOut'", ImageView.class);
    target.newItem = Utils.findRequiredViewAsType(source, R.id.new_item_label, "field 'newItem'", ImageView.class);
    target.decoration = Utils.findRequiredViewAsType(source, R.id.decoration, "field 'decoration'", ImageView.class);
  }

  @Override
  public void unbind() {
    SingleColumnItemCellView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.brandAndSize = null;
    target.price = null;
    target.freeShipping = null;
    target.soldOut = null;
    target.newItem = null;
    target.decoration = null;
  }
}
