/*
 * Binds SuggestPriceView's single suggestPriceRange text view from a layout root and nulls it on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SuggestPriceView_ViewBinding implements Unbinder {
  private SuggestPriceView target;

  public SuggestPriceView_ViewBinding(SuggestPriceView target, View source) {
    this.target = target;

    // Fails with IllegalStateException if suggest_price_range is missing or is not a TextView.
    target.suggestPriceRange = Utils.findRequiredViewAsType(source, R.id.suggest_price_range, "field 'suggestPriceRange'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestPriceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestPriceRange = null;
  }
}
