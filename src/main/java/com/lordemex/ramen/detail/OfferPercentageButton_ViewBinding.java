/*
 * Stores the main and sub label TextViews of an OfferPercentageButton from its layout and clears
 * them on unbind, which throws if run twice.
 */
package com.lordemex.ramen.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class OfferPercentageButton_ViewBinding implements Unbinder {
  private OfferPercentageButton target;

  public OfferPercentageButton_ViewBinding(OfferPercentageButton target, View source) {
    this.target = target;

    // Both lookups throw if the label id is missing or the view is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.main_label, "field 'textView'", TextView.class);
    target.subtextView = Utils.findRequiredViewAsType(source, R.id.sub_label, "field 'subtextView'", TextView.class);
  }

  @Override
  public void unbind() {
    OfferPercentageButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.subtextView = null;
  }
}
