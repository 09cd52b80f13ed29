/*
 * Finds the action bar's name, price, menu area, back, report, share, seller-option and like views
 * and stores them on the target. No listeners are set here, so taps are handled by the target
 * itself. Construction fails fast if any id is missing or has the wrong type.
 */
package com.lordemex.ramen.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

public final class ItemDetailActionBarContentView_ViewBinding implements Unbinder {
  private ItemDetailActionBarContentView target;

  public ItemDetailActionBarContentView_ViewBinding(ItemDetailActionBarContentView target,
      View source) {
    this.target = target;

    // The name, price, back and like views are cast to concrete widget types. The menu entries
    // stay plain Views because only View methods are needed on them.
    target.itemName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name, "field 'itemName'", TextView.class);
    target.price = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.menusArea = butterknife.internal.Utils.findRequiredView(source, R.id.menus_area, "field 'menusArea'");
    target.backButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.back, "field 'backButton'", ImageView.class);
    target.reportButton = butterknife.internal.Utils.findRequiredView(source, R.id.menu_report_item, "field 'reportButton'");
    target.shareButton = butterknife.internal.Utils.findRequiredView(source, R.id.menu_share_item, "field 'shareButton'");
    target.sellerOption = butterknife.internal.Utils.findRequiredView(source, R.id.menu_seller_option, "field 'sellerOption'");
    target.likeButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.like_button_on_action_bar, "field 'likeButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nothing else is released. A second call throws because target is already null.
    target = null;
  }
}
