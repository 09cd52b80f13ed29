/*
 * Butter Knife view binding that assigns a brand card holder's root, label text and image from the
 * required views in source.
 */
package com.lordemex.ramen.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** Binds a brand card's views (layout component_shop_by_brands) into ShopByBrandsComponentAdapter.ViewHolder. */
public class ShopByBrandsComponentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopByBrandsComponentAdapter.ViewHolder target;

  public ShopByBrandsComponentAdapter$ViewHolder_ViewBinding(ShopByBrandsComponentAdapter.ViewHolder target, View source) {
    this.target = target;

    // root is accepted as any View; the text field comes from the label id and the image from
    // image, each lookup throwing when the id is missing or, for the typed ones, when the widget
    // type differs.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.textView = Utils.findRequiredViewAsType(source, R.id.label, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
