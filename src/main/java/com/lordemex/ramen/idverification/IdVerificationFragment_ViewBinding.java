/*
 * Stores the fragment's root RelativeLayout and routes debounced taps on the verify button to
 * onVerifyClick. unbind nulls root and removes the listener, and calling it again throws because
 * the target has already been cleared.
 */
package com.lordemex.ramen.idverification;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class IdVerificationFragment_ViewBinding implements Unbinder {
  private IdVerificationFragment target;

  private View verifyButtonView;

  public IdVerificationFragment_ViewBinding(final IdVerificationFragment target, View source) {
    this.target = target;

    // Throws if the root id is missing or its view is not a RelativeLayout.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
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
    IdVerificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;

    verifyButtonView.setOnClickListener(null);
    verifyButtonView = null;
  }
}
