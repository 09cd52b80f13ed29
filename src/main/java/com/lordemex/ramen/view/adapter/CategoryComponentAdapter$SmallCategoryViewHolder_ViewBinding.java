/*
 * Looks up the three views of a small category row by id and stores them on the holder's fields,
 * then clears them again on unbind. Each lookup is required, so a layout lacking one of these ids
 * fails here at construction rather than leaving a null field.
 */
package com.lordemex.ramen.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class CategoryComponentAdapter$SmallCategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryComponentAdapter.SmallCategoryViewHolder target;

  public CategoryComponentAdapter$SmallCategoryViewHolder_ViewBinding(CategoryComponentAdapter.SmallCategoryViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.cell_container, "field 'root'", RelativeLayout.class);
    target.newTitle = Utils.findRequiredViewAsType(source, R.id.electronics_new, "field 'newTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryComponentAdapter.SmallCategoryViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.root = null;
    target.newTitle = null;
  }
}
