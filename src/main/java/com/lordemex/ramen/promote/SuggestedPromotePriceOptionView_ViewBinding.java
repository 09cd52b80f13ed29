/*
 * Binds one SuggestedPromotePriceOptionView: its label and price TextViews and a plain boarder
 * View are stored on it. No clicks are bound, so unbind() only nulls these three fields.
 */
package com.lordemex.ramen.promote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SuggestedPromotePriceOptionView_ViewBinding implements Unbinder {
  private SuggestedPromotePriceOptionView target;

  public SuggestedPromotePriceOptionView_ViewBinding(SuggestedPromotePriceOptionView target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // boarder is stored untyped, so no cast check applies to it.
    target.boarder = Utils.findRequiredView(source, R.id.boarder, "field 'boarder'");
  }

  @Override
  public void unbind() {
    SuggestedPromotePriceOptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.price = null;
    target.boarder = null;
  }
}
