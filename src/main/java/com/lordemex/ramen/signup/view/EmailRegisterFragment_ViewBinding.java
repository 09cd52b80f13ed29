/*
 * Binds the email, username and password inputs and the next and back views of an
 * EmailRegisterFragment. Clicks on next and back are routed to the fragment's handlers. The
 * constructor looks up each view by id in the inflated source view, fills the fragment's fields
 * and attaches the listeners. unbind reverses this and may run only once per binding.
 */
package com.lordemex.ramen.signup.view;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class EmailRegisterFragment_ViewBinding implements Unbinder {
  private EmailRegisterFragment target;

  /**
   * These are kept here so unbind can still reach the clicked views after the fragment's fields
   * are nulled. back has no fragment field at all.
   */
  private View nextView;
  private View backView;

  public EmailRegisterFragment_ViewBinding(final EmailRegisterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: ButterKnife throws IllegalStateException, quoting the given
    // description, if source lacks the id or the view is not of the given class.
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.email_input_layout, "field 'emailInputLayout'", TextInputLayout.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEdit'", TextInputEditText.class);
    target.userNameInputLayout = Utils.findRequiredViewAsType(source, R.id.username_input_layout, "field 'userNameInputLayout'", TextInputLayout.class);
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.username_edit_text, "field 'userNameEdit'", TextInputEditText.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.password_input_layout, "field 'passwordInputLayout'", TextInputLayout.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEdit'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextClicked'");
    target.next = view;
    nextView = view;
    // A debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a rapid double tap reaches onNextClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    EmailRegisterFragment target = this.target;
    // target is cleared right after this check, so a second unbind fails here instead of touching
    // a fragment whose fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailInputLayout = null;
    target.emailEdit = null;
    target.userNameInputLayout = null;
    target.userNameEdit = null;
    target.passwordInputLayout = null;
    target.passwordEdit = null;
    target.next = null;

    // Removing the listeners stops the views, which may outlive this binding, from keeping the
    // fragment reachable through the anonymous listener classes.
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
