/*
 * Binds the price, name and image views of a what-to-sell item from a source view into the item's
 * fields and nulls them on unbind.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SellBuyHomeWhatToSellItemView_ViewBinding implements Unbinder {
  private SellBuyHomeWhatToSellItemView target;

  public SellBuyHomeWhatToSellItemView_ViewBinding(SellBuyHomeWhatToSellItemView target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this throw IllegalStateException, with the
    // quoted field name in the message.
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SellBuyHomeWhatToSellItemView target = this.target;
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.itemName = null;
    target.itemImage = null;
  }
}
