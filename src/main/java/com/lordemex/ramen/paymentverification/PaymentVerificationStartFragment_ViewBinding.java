/*
 * Binds a PaymentVerificationStartFragment to its layout. The start button is stored on the
 * fragment, and taps on the verify-later button call later(). unbind() clears the field and
 * detaches the listener, and it throws if called again.
 */
package com.lordemex.ramen.paymentverification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class PaymentVerificationStartFragment_ViewBinding implements Unbinder {
  private PaymentVerificationStartFragment target;

  private View verifyLaterButtonView;

  public PaymentVerificationStartFragment_ViewBinding(
      final PaymentVerificationStartFragment target, View source) {
    this.target = target;

    View view;
    target.startButton = Utils.findRequiredViewAsType(source, R.id.start_button, "field 'startButton'", TextView.class);
    // If verify_later_button is absent from source, this throws IllegalStateException quoting the
    // method description.
    view = Utils.findRequiredView(source, R.id.verify_later_button, "method 'later'");
    verifyLaterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.later();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentVerificationStartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startButton = null;

    verifyLaterButtonView.setOnClickListener(null);
    verifyLaterButtonView = null;
  }
}
