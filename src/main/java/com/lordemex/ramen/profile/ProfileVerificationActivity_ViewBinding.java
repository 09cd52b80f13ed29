/*
 * Binds a ProfileVerificationActivity to three verification rows: email, Facebook and phone. Each
 * row is a clickable View stored on the activity with a TextView label beside it, and taps on each
 * row go to that row's own handler. unbind() nulls all six fields and then detaches the three
 * listeners; target is cleared first, so a repeated call throws.
 */
package com.lordemex.ramen.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class ProfileVerificationActivity_ViewBinding implements Unbinder {
  private ProfileVerificationActivity target;

  private View emailView;

  private View facebookView;

  private View phoneView;

  public ProfileVerificationActivity_ViewBinding(final ProfileVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // The row is stored as an untyped View without a cast check, so any widget under this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.email, "field 'emailButton' and method 'onEmailButtonClicked'");
    target.emailButton = view;
    emailView = view;
    // Taps are debounced: a tap arriving before clicks are re-enabled on the main thread is
    // dropped, for this row and for other debounced views alike.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmailButtonClicked();
      }
    });
    // Each label must be a TextView; any other type under its id makes binding throw.
    target.emailLabel = Utils.findRequiredViewAsType(source, R.id.email_label, "field 'emailLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.facebook, "field 'facebookButton' and method 'onFacebookButtonClicked'");
    target.facebookButton = view;
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookButtonClicked();
      }
    });
    target.facebookLabel = Utils.findRequiredViewAsType(source, R.id.facebook_label, "field 'facebookLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone, "field 'phoneButton' and method 'onPhoneButtonClicked'");
    target.phoneButton = view;
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneButtonClicked();
      }
    });
    target.phoneLabel = Utils.findRequiredViewAsType(source, R.id.phone_label, "field 'phoneLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailButton = null;
    target.emailLabel = null;
    target.facebookButton = null;
    target.facebookLabel = null;
    target.phoneButton = null;
    target.phoneLabel = null;

    // Listeners are removed through this binding's own references, because the activity's fields
    // were nulled just above.
    emailView.setOnClickListener(null);
    emailView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
