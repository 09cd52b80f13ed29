/*
 * Connects a PaymentVerificationActivity to its layout. The constructor finds the pager and two
 * buttons under the source view, stores the pager on the activity, and sends taps to close() and
 * openHelpCenter(). unbind() can run only once. The button views are kept here only so that
 * unbind() can remove their listeners.
 */
package com.lordemex.ramen.paymentverification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.NoSwipeViewPager;

public final class PaymentVerificationActivity_ViewBinding implements Unbinder {
  private PaymentVerificationActivity target;

  private View closeButtonView;

  private View helpButtonView;

  public PaymentVerificationActivity_ViewBinding(final PaymentVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view is not a
    // NoSwipeViewPager, so a layout mismatch fails at bind time.
    target.verifyViewPager = Utils.findRequiredViewAsType(source, R.id.verify_view_pager, "field 'verifyViewPager'", NoSwipeViewPager.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'close'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_button, "method 'openHelpCenter'");
    helpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openHelpCenter();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentVerificationActivity target = this.target;
    // target is cleared before anything else, so a second unbind() fails here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyViewPager = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    helpButtonView.setOnClickListener(null);
    helpButtonView = null;
  }
}
