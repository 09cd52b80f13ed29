/*
 * Binds a PublicPromoteActivity to its single confirmation toast: the toast is stored on the
 * activity, and taps on it call onConfirmationToastTapped(). unbind() nulls the field, removes the
 * listener, and throws if run twice.
 */
package com.lordemex.ramen.promote;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.ConfirmationToast;

public final class PublicPromoteActivity_ViewBinding implements Unbinder {
  private PublicPromoteActivity target;

  private View confirmationToastView;

  public PublicPromoteActivity_ViewBinding(final PublicPromoteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirmation_toast, "field 'completeConfirmationView' and method 'onConfirmationToastTapped'");
    // Throws IllegalStateException if the view under confirmation_toast is not a
    // ConfirmationToast.
    target.completeConfirmationView = Utils.castView(view, R.id.confirmation_toast, "field 'completeConfirmationView'", ConfirmationToast.class);
    confirmationToastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmationToastTapped();
      }
    });
  }

  @Override
  public void unbind() {
    PublicPromoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.completeConfirmationView = null;

    confirmationToastView.setOnClickListener(null);
    confirmationToastView = null;
  }
}
