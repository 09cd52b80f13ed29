/*
 * Looks up the label and parent-label text views in a suggested-category row and stores them on
 * the row's holder. Unbind drops only the holder reference, leaving both fields set, and throws
 * IllegalStateException if it is called a second time.
 */
package com.lordemex.ramen.select;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SuggestedCategoriesFragment$ViewHolder_ViewBinding implements Unbinder {
  private SuggestedCategoriesFragment.ViewHolder target;

  public SuggestedCategoriesFragment$ViewHolder_ViewBinding(SuggestedCategoriesFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.parentLabel = Utils.findRequiredViewAsType(source, R.id.parent_label, "field 'parentLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
