/*
 * Attaches a debounced click listener to the verify button that calls the fragment's
 * onVerifyClick. No view is stored on the fragment, so unbind only detaches the listener and drops
 * the binding's own reference. The button must exist in the root view, or the constructor throws.
 */
package com.lordemex.ramen.idverification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class IdVerificationErrorFragment_ViewBinding implements Unbinder {
  private IdVerificationErrorFragment target;

  private View verifyButtonView;

  public IdVerificationErrorFragment_ViewBinding(final IdVerificationErrorFragment target,
      View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.verify_button, "method 'onVerifyClick'");
    verifyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVerifyClick();
      }
    });
  }

  @Override
  public void unbind() {
    IdVerificationErrorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    verifyButtonView.setOnClickListener(null);
    verifyButtonView = null;
  }
}
