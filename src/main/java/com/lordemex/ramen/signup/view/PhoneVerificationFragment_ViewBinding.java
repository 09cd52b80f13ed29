/*
 * Binds a phone-number input and its layout to a PhoneVerificationFragment. Clicks on the view
 * with id done_phone_verify go to onNextClicked, and clicks on back go to onBackClicked, both
 * through debounced listeners. The constructor does every lookup against the inflated source view,
 * and unbind undoes them once.
 */
package com.lordemex.ramen.signup.view;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class PhoneVerificationFragment_ViewBinding implements Unbinder {
  private PhoneVerificationFragment target;

  private View nextView;
  private View backView;

  public PhoneVerificationFragment_ViewBinding(final PhoneVerificationFragment target, View source) {
    this.target = target;

    View view;
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.phone_input_layout, "field 'phoneInputLayout'", TextInputLayout.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phoneNumber'", TextInputEditText.class);
    // The field nextButton and its click handler share this one lookup, and the view's id differs
    // from the field name.
    view = Utils.findRequiredView(source, R.id.done_phone_verify, "field 'nextButton' and method 'onNextClicked'");
    target.nextButton = view;
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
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
    PhoneVerificationFragment target = this.target;
    // target is nulled on the first call, so this check turns a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneInputLayout = null;
    target.phoneNumber = null;
    target.nextButton = null;

    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
