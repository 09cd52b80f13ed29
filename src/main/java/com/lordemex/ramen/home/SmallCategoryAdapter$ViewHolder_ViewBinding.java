/*
 * Butter Knife view binding that assigns a small category cell holder's title, container and
 * electronicsNew text from the required views in source.
 */
package com.lordemex.ramen.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** Binds SmallCategoryAdapter.ViewHolder's views (layout component_category_small). */
public class SmallCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SmallCategoryAdapter.ViewHolder target;

  public SmallCategoryAdapter$ViewHolder_ViewBinding(SmallCategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    // The root field is typed RelativeLayout, so the cell_container view must be one; any other
    // layout type makes this type-checked lookup throw.
    target.root = Utils.findRequiredViewAsType(source, R.id.cell_container, "field 'root'", RelativeLayout.class);
    target.electronicsNew = Utils.findRequiredViewAsType(source, R.id.electronics_new, "field 'electronicsNew'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws; the fields stay set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
