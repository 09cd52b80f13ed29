/*
 * Binds the first sign-up screen to a SignUpSelectActivity. It has a terms-of-service text,
 * learn-more and cancel views, and controls for Facebook sign-up, email sign-up, login and a
 * hidden tap target. Six views get debounced listeners, each calling a different activity method.
 * Each of these views is kept in a private field so unbind can detach it. unbind clears the three
 * activity fields and all six listeners, and throws if called twice.
 */
package com.lordemex.ramen.signup.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SignUpSelectActivity_ViewBinding implements Unbinder {
  private SignUpSelectActivity target;

  /**
   * Of these six views, only learnMore and cancel are also exposed on the activity; the rest are
   * referenced only here.
   */
  private View learnMoreView;
  private View cancelView;
  private View facebookSignupView;
  private View logInView;
  private View signUpView;
  private View hideView;

  public SignUpSelectActivity_ViewBinding(final SignUpSelectActivity target, View source) {
    this.target = target;

    View view;
    // termsOfService gets no click listener in this binding.
    target.termsOfService = Utils.findRequiredViewAsType(source, R.id.terms_of_service, "field 'termsOfService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.learn_more, "field 'learnMore'");
    target.learnMore = Utils.castView(view, R.id.learn_more, "field 'learnMore'", TextView.class);
    learnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openLearnMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = view;
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelSignUp();
      }
    });
    // The quoted description appears only in the exception message when the lookup fails. It does
    // not choose the method called below.
    view = Utils.findRequiredView(source, R.id.facebook_signup, "method 'onFacebookClick'");
    facebookSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWithFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up, "method 'onSignupClick'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openEmailSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.log_in, "method 'onLogInClick'");
    logInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openLogin();
      }
    });
    // Every debounced tap on the hide view is forwarded to countDevSupportTap. The binding does no
    // counting itself.
    view = Utils.findRequiredView(source, R.id.hide, "method 'onSupportClick'");
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.countDevSupportTap();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsOfService = null;
    target.learnMore = null;
    target.cancel = null;

    // Listeners are removed in the order they were attached, and each view reference is then
    // dropped.
    learnMoreView.setOnClickListener(null);
    learnMoreView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    facebookSignupView.setOnClickListener(null);
    facebookSignupView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    logInView.setOnClickListener(null);
    logInView = null;
    hideView.setOnClickListener(null);
    hideView = null;
  }
}
