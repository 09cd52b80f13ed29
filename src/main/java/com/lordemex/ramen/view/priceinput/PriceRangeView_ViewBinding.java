/*
 * Connects a PriceRangeView to its minimum and maximum PriceInputView children: the constructor
 * looks each one up by id in the source view and assigns it to the target's fields, and unbind
 * clears them.
 */
package com.lordemex.ramen.view.priceinput;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class PriceRangeView_ViewBinding implements Unbinder {
  private PriceRangeView target;

  public PriceRangeView_ViewBinding(PriceRangeView target, View source) {
    this.target = target;

    // Throws if this id is missing or is not a PriceInputView; the quoted text names the field in
    // that error.
    target.minPriceRange = Utils.findRequiredViewAsType(source, R.id.min_price_range, "field 'minPriceRange'", PriceInputView.class);
    target.maxPriceRange = Utils.findRequiredViewAsType(source, R.id.max_price_range, "field 'maxPriceRange'", PriceInputView.class);
  }

  @Override
  public void unbind() {
    PriceRangeView target = this.target;
    // A second unbind call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minPriceRange = null;
    target.maxPriceRange = null;
  }
}
