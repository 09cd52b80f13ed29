/*
 * Binds four EditTextBackEvent inputs, a phone-number label, a next view and error and exclamation
 * views to a SmsVerifyFragment. Next, resend-code and back each get a debounced listener calling
 * onNextClicked, onResendCode and onBackClicked. unbind nulls the eight fragment fields and
 * removes the three listeners. It may run only once.
 */
package com.lordemex.ramen.signup.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.EditTextBackEvent;

public final class SmsVerifyFragment_ViewBinding implements Unbinder {
  private SmsVerifyFragment target;

  private View nextView;
  private View resendCodeView;
  private View backView;

  public SmsVerifyFragment_ViewBinding(final SmsVerifyFragment target, View source) {
    this.target = target;

    View view;
    // The four inputs are looked up by separate ids, input1 to input4. Each must be an
    // EditTextBackEvent or binding throws IllegalStateException.
    target.input1 = Utils.findRequiredViewAsType(source, R.id.input1, "field 'input1'", EditTextBackEvent.class);
    target.input2 = Utils.findRequiredViewAsType(source, R.id.input2, "field 'input2'", EditTextBackEvent.class);
    target.input3 = Utils.findRequiredViewAsType(source, R.id.input3, "field 'input3'", EditTextBackEvent.class);
    target.input4 = Utils.findRequiredViewAsType(source, R.id.input4, "field 'input4'", EditTextBackEvent.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.done_sms_verify, "field 'nextButton' and method 'onNextClicked'");
    target.nextButton = view;
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
    // The error and exclamation views are bound as plain View with no listener, so a view of any
    // type with these ids passes.
    target.validationError = Utils.findRequiredView(source, R.id.validation_error, "field 'validationError'");
    target.exclamation = Utils.findRequiredView(source, R.id.exclamation, "field 'exclamation'");
    // Resend and back have no fragment field. resendCodeView and backView are the only references
    // used later to detach their listeners.
    view = Utils.findRequiredView(source, R.id.resend_code, "method 'onResendCode'");
    resendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SmsVerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input1 = null;
    target.input2 = null;
    target.input3 = null;
    target.input4 = null;
    target.phoneNumber = null;
    target.nextButton = null;
    target.validationError = null;
    target.exclamation = null;

    // Detaching here keeps a late click from calling onNextClicked, onResendCode or onBackClicked
    // after the fragment's fields are null.
    nextView.setOnClickListener(null);
    nextView = null;
    resendCodeView.setOnClickListener(null);
    resendCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
