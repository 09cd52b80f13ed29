/*
 * Binds the single label TextView of a SelectBrandAdapter row holder from a row view; unbind
 * clears that field and the holder reference, and throws if called twice.
 */
package com.lordemex.ramen.select;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SelectBrandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectBrandAdapter.ViewHolder target;

  public SelectBrandAdapter$ViewHolder_ViewBinding(SelectBrandAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.label = null;
    target = null;
  }
}
