/*
 * Binds an OfferPercentageButtonLayout: an optional name-your-price control whose clicks go to
 * onNameYourPriceClicked, and a list of three percentage buttons. The optional control is looked
 * up with plain findViewById, so its absence is tolerated, and both the constructor and unbind
 * guard against null.
 */
package com.lordemex.ramen.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class OfferPercentageButtonLayout_ViewBinding implements Unbinder {
  private OfferPercentageButtonLayout target;

  private View nameYourPriceView;

  public OfferPercentageButtonLayout_ViewBinding(final OfferPercentageButtonLayout target,
      View source) {
    this.target = target;

    View view;
    // No exception when name_your_price is missing; nameYourPriceView then stays null, which
    // unbind checks before removing a listener.
    view = source.findViewById(R.id.name_your_price);
    if (view != null) {
      nameYourPriceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onNameYourPriceClicked();
        }
      });
    }
    // Each button id is required, so all three must exist and the null-filtering list holds
    // exactly three buttons, in the order 1, 2, 3.
    target.percentageButtons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.percentage_button_1, "field 'percentageButtons'", OfferPercentageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.percentage_button_2, "field 'percentageButtons'", OfferPercentageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.percentage_button_3, "field 'percentageButtons'", OfferPercentageButton.class));
  }

  @Override
  public void unbind() {
    OfferPercentageButtonLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.percentageButtons = null;

    if (nameYourPriceView != null) {
      nameYourPriceView.setOnClickListener(null);
      nameYourPriceView = null;
    }
  }
}
