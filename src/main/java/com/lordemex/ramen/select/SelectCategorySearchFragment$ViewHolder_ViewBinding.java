/*
 * Binds a search result row holder to its two labels: the constructor looks up the required
 * category_label and parent_label TextViews in the row view and stores them on the holder. unbind
 * clears both fields and the held target, and throws IllegalStateException on a second call.
 */
package com.lordemex.ramen.select;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SelectCategorySearchFragment$ViewHolder_ViewBinding implements Unbinder {
  private SelectCategorySearchFragment.ViewHolder target;

  public SelectCategorySearchFragment$ViewHolder_ViewBinding(
      SelectCategorySearchFragment.ViewHolder target, View source) {
    this.target = target;

    target.categoryLabel = Utils.findRequiredViewAsType(source, R.id.category_label, "field 'categoryLabel'", TextView.class);
    target.parentLabel = Utils.findRequiredViewAsType(source, R.id.parent_label, "field 'parentLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectCategorySearchFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryLabel = null;
    target.parentLabel = null;
  }
}
