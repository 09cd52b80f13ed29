/*
 * Binds the row's button container as a plain View and its label as a TextView onto the holder,
 * and nulls both on unbind; a missing id makes construction fail.
 */
package com.lordemex.ramen.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class CategoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryListAdapter.ViewHolder target;

  public CategoryListAdapter$ViewHolder_ViewBinding(CategoryListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.button = Utils.findRequiredView(source, R.id.button_layout, "field 'button'");
    target.label = Utils.findRequiredViewAsType(source, R.id.category_label, "field 'label'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw.
    this.target = null;

    target.button = null;
    target.label = null;
  }
}
