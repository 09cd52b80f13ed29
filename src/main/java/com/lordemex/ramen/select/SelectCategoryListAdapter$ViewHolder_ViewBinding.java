/*
 * Connects a category-list row holder to its label view: the constructor looks up the required
 * category_label TextView in the row and stores it on the holder. unbind clears that field and the
 * held target, and throws IllegalStateException on a second call.
 */
package com.lordemex.ramen.select;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SelectCategoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectCategoryListAdapter.ViewHolder target;

  public SelectCategoryListAdapter$ViewHolder_ViewBinding(SelectCategoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.category_label, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectCategoryListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
