/*
 * Looks up PopularBrandsComponentView's title, more label and popular_brands LinearLayout under
 * source, and clears them in unbind. Lookups throw IllegalStateException when an id is missing or
 * has a different type, and unbind throws it when called twice.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class PopularBrandsComponentView_ViewBinding implements Unbinder {
  private PopularBrandsComponentView target;

  public PopularBrandsComponentView_ViewBinding(PopularBrandsComponentView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    // popular_brands must be a LinearLayout in the layout, not just any ViewGroup, or this class
    // check fails.
    target.popularBrands = Utils.findRequiredViewAsType(source, R.id.popular_brands, "field 'popularBrands'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PopularBrandsComponentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.more = null;
    target.popularBrands = null;
  }
}
