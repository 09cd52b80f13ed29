/*
 * Binds the email and username inputs of a FacebookSignUpActivity to its fields. Clicks on next go
 * to onNextClick and clicks on back go to the activity's onBackPressed. The constructor fills the
 * fields from the source view and attaches debounced listeners. unbind clears the fields and
 * detaches the listeners, and a second call throws IllegalStateException.
 */
package com.lordemex.ramen.signup.view;

import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class FacebookSignUpActivity_ViewBinding implements Unbinder {
  private FacebookSignUpActivity target;

  private View nextView;
  private View backView;

  public FacebookSignUpActivity_ViewBinding(final FacebookSignUpActivity target, View source) {
    this.target = target;

    View view;
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", EditText.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.email_input_layout, "field 'emailInputLayout'", TextInputLayout.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username_edit_text, "field 'usernameEditText'", EditText.class);
    target.usernameInputLayout = Utils.findRequiredViewAsType(source, R.id.username_input_layout, "field 'usernameInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextClick'");
    // next is both a field and a click target, so the raw view is found once and then cast to
    // Button for the field. A view with this id that is not a Button makes binding throw.
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    // back gets no activity field, so backView is the only reference unbind can use to remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    FacebookSignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.emailInputLayout = null;
    target.usernameEditText = null;
    target.usernameInputLayout = null;
    target.next = null;

    // The listeners are detached after the fields are nulled, so a click can no longer call into
    // an activity whose bound fields are gone.
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
