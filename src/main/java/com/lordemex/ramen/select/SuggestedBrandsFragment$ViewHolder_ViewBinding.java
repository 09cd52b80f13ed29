/*
 * Binds a suggested-brand row holder to its label: the constructor looks up the required TextView
 * with id label in the row view and stores it. unbind nulls the label field and the held target,
 * and rejects a second call.
 */
package com.lordemex.ramen.select;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SuggestedBrandsFragment$ViewHolder_ViewBinding implements Unbinder {
  private SuggestedBrandsFragment.ViewHolder target;

  public SuggestedBrandsFragment$ViewHolder_ViewBinding(SuggestedBrandsFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestedBrandsFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
  }
}
