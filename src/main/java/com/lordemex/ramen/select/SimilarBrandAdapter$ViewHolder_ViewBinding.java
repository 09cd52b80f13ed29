/*
 * Keeps the holder until unbind and sets its label text and root view by id from the row; a
 * missing id fails at binding.
 */
package com.lordemex.ramen.select;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** Binds SimilarBrandAdapter.ViewHolder's views (layout view_select_brand_item). */
public class SimilarBrandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SimilarBrandAdapter.ViewHolder target;

  public SimilarBrandAdapter$ViewHolder_ViewBinding(SimilarBrandAdapter.ViewHolder target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    // A second unbind throws, so each binding is unbound once; this drops only the reference, and
    // the holder keeps its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
