/*
 * Fills the image and name fields of a category cell holder from the given row view and nulls them
 * on unbind; each lookup must find a view of the stated type, or construction fails.
 */
package com.lordemex.ramen.view.adapter;

import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class CategoryComponentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryComponentAdapter.ViewHolder target;

  public CategoryComponentAdapter$ViewHolder_ViewBinding(CategoryComponentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'imageView'", AppCompatImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryComponentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated unbind hits the check above and
    // throws.
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
