/*
 * Finds the category image and name views in a row and assigns them to the holder, then nulls them
 * on unbind; a missing id or a view of the wrong type makes construction fail.
 */
package com.lordemex.ramen.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SelectCategoryL0Adapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectCategoryL0Adapter.ViewHolder target;

  public SelectCategoryL0Adapter$ViewHolder_ViewBinding(SelectCategoryL0Adapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectCategoryL0Adapter.ViewHolder target = this.target;
    // Once cleared, a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
