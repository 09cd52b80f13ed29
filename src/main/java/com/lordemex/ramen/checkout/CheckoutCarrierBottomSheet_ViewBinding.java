/*
 * Binds the carrier bottom sheet's option list to a field and routes taps on its close and save
 * buttons to the sheet's methods; unbind clears the list field and both listeners, and may be
 * called only once.
 */
package com.lordemex.ramen.checkout;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class CheckoutCarrierBottomSheet_ViewBinding implements Unbinder {
  private CheckoutCarrierBottomSheet target;

  private View closeButtonView;

  private View saveButtonView;

  /**
   * Both buttons are bound by method only, so the private View fields are the sole references that
   * unbind can use to detach them. A missing id throws IllegalStateException.
   */
  public CheckoutCarrierBottomSheet_ViewBinding(final CheckoutCarrierBottomSheet target, View source) {
    this.target = target;

    View view;
    target.carrierOptionList = Utils.findRequiredViewAsType(source, R.id.carriers_list, "field 'carrierOptionList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseTapped$app_prodRelease'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseTapped$app_prodRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_button, "method 'onSaveTapped$app_prodRelease'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveTapped$app_prodRelease();
      }
    });
  }

  @Override
  public void unbind() {
    CheckoutCarrierBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.carrierOptionList = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
