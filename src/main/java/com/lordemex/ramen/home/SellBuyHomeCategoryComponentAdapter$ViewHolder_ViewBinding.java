/*
 * Butter Knife view binding that assigns a category cell holder's root, image and name views from
 * the required views in source.
 */
package com.lordemex.ramen.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** Binds SellBuyHomeCategoryComponentAdapter.ViewHolder's views (layout component_sell_buy_home_category_cell). */
public class SellBuyHomeCategoryComponentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SellBuyHomeCategoryComponentAdapter.ViewHolder target;

  public SellBuyHomeCategoryComponentAdapter$ViewHolder_ViewBinding(SellBuyHomeCategoryComponentAdapter.ViewHolder target, View source) {
    this.target = target;

    // root is looked up with no type check, so any View with id root is accepted, while the next
    // two lookups throw unless they find an ImageView and a TextView.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws; only the reference to the holder is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
