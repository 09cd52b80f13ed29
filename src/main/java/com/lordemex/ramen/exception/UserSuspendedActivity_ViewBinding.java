/*
 * Binds the suspended-user screen's message, title and learn-more views into
 * UserSuspendedActivity, and routes taps on the close button to its close() method. The binding
 * keeps only the close button, so unbind can remove its listener after nulling the target's
 * fields.
 */
package com.lordemex.ramen.exception;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class UserSuspendedActivity_ViewBinding implements Unbinder {
  private UserSuspendedActivity target;

  /**
   * Kept only so unbind can remove the click listener; the close button has no field on the
   * target.
   */
  private View closeButtonView;

  public UserSuspendedActivity_ViewBinding(final UserSuspendedActivity target, View source) {
    this.target = target;

    target.suspendMessage = Utils.findRequiredViewAsType(source, R.id.suspended_message, "field 'suspendMessage'", TextView.class);
    target.suspendTitle = Utils.findRequiredViewAsType(source, R.id.suspended_title, "field 'suspendTitle'", TextView.class);
    // The learn-more button is bound as a field only; no click is wired here.
    target.learnMoreBtn = Utils.findRequiredViewAsType(source, R.id.learn_more_button, "field 'learnMoreBtn'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_button, "method 'close'");
    closeButtonView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow too quickly, so a rapid
    // double tap does not call close() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    UserSuspendedActivity target = this.target;
    // Throws on a second unbind, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suspendMessage = null;
    target.suspendTitle = null;
    target.learnMoreBtn = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
