/*
 * Binds a SuggestedPromotePriceView to its three SuggestedPromotePriceOptionView children under
 * suggest_1 to suggest_3. No click handlers are bound, so unbind() only nulls the three fields.
 */
package com.lordemex.ramen.promote;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SuggestedPromotePriceView_ViewBinding implements Unbinder {
  private SuggestedPromotePriceView target;

  public SuggestedPromotePriceView_ViewBinding(SuggestedPromotePriceView target, View source) {
    this.target = target;

    // Each child must be a SuggestedPromotePriceOptionView. A missing id or wrong type throws,
    // leaving any options already assigned in place.
    target.suggestOption01 = Utils.findRequiredViewAsType(source, R.id.suggest_1, "field 'suggestOption01'", SuggestedPromotePriceOptionView.class);
    target.suggestOption02 = Utils.findRequiredViewAsType(source, R.id.suggest_2, "field 'suggestOption02'", SuggestedPromotePriceOptionView.class);
    target.suggestOption03 = Utils.findRequiredViewAsType(source, R.id.suggest_3, "field 'suggestOption03'", SuggestedPromotePriceOptionView.class);
  }

  @Override
  public void unbind() {
    SuggestedPromotePriceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestOption01 = null;
    target.suggestOption02 = null;
    target.suggestOption03 = null;
  }
}
