/*
 * Resolves PopularBrandsComponentItemView's root view, brand name and search count from a layout
 * root and nulls them on unbind. A second unbind throws IllegalStateException because target is
 * already cleared.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class PopularBrandsComponentItemView_ViewBinding implements Unbinder {
  private PopularBrandsComponentItemView target;

  public PopularBrandsComponentItemView_ViewBinding(PopularBrandsComponentItemView target,
      View source) {
    this.target = target;

    // itemRoot is taken as a plain View without a type check, so only its presence under item_root
    // is required.
    target.itemRoot = Utils.findRequiredView(source, R.id.item_root, "field 'itemRoot'");
    target.name = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'name'", TextView.class);
    target.searchCount = Utils.findRequiredViewAsType(source, R.id.search_count, "field 'searchCount'", TextView.class);
  }

  @Override
  public void unbind() {
    PopularBrandsComponentItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemRoot = null;
    target.name = null;
    target.searchCount = null;
  }
}
