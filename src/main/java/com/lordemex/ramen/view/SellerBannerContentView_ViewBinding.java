/*
 * Fills SellerBannerContentView's item image, sold-out label and can-not-use text from a layout
 * root and clears them on unbind. A missing id, or a wrong class for the typed lookups, throws
 * IllegalStateException naming the field.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SellerBannerContentView_ViewBinding implements Unbinder {
  private SellerBannerContentView target;

  public SellerBannerContentView_ViewBinding(SellerBannerContentView target, View source) {
    this.target = target;

    target.itemImageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImageView'", ImageView.class);
    // soldOut is taken as an untyped View, so any widget may sit under sold_out_label.
    target.soldOut = Utils.findRequiredView(source, R.id.sold_out_label, "field 'soldOut'");
    target.canNotUseText = Utils.findRequiredViewAsType(source, R.id.can_not_use_it, "field 'canNotUseText'", TextView.class);
  }

  @Override
  public void unbind() {
    SellerBannerContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImageView = null;
    target.soldOut = null;
    target.canNotUseText = null;
  }
}
