/*
 * Binds a PaymentVerificationInputFragment to its view tree. The constructor fills the start
 * button, the two EditTextBackEvent inputs and the keyboard help text on the fragment, and sends
 * taps on the verify-later button to later(). unbind() nulls those four fields and detaches the
 * listener; calling it a second time throws.
 */
package com.lordemex.ramen.paymentverification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.EditTextBackEvent;

public final class PaymentVerificationInputFragment_ViewBinding implements Unbinder {
  private PaymentVerificationInputFragment target;

  private View verifyLaterButtonView;

  public PaymentVerificationInputFragment_ViewBinding(
      final PaymentVerificationInputFragment target, View source) {
    this.target = target;

    View view;
    target.startButton = Utils.findRequiredViewAsType(source, R.id.start_button, "field 'startButton'", TextView.class);
    target.input1Et = Utils.findRequiredViewAsType(source, R.id.ed_input_1, "field 'input1Et'", EditTextBackEvent.class);
    target.input2Et = Utils.findRequiredViewAsType(source, R.id.ed_input_2, "field 'input2Et'", EditTextBackEvent.class);
    target.keyboardHelp = Utils.findRequiredViewAsType(source, R.id.keyboard_help, "field 'keyboardHelp'", TextView.class);
    // This view is bound only for its click, so it is held in verifyLaterButtonView rather than on
    // the fragment, and unbind() can still reach it.
    view = Utils.findRequiredView(source, R.id.verify_later_button, "method 'later'");
    verifyLaterButtonView = view;
    // DebouncingOnClickListener drops taps that arrive before clicks are re-enabled on the main
    // thread, so a quick double tap does not call later() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.later();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentVerificationInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startButton = null;
    target.input1Et = null;
    target.input2Et = null;
    target.keyboardHelp = null;

    verifyLaterButtonView.setOnClickListener(null);
    verifyLaterButtonView = null;
  }
}
