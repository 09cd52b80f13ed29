/*
 * Binds an invitation-code input, its layout and a redeem view to an InvitationCodeFragment.
 * Redeem clicks go to onNextClicked and close clicks go to onCloseClicked, both through debounced
 * listeners. unbind clears the three fields and both listeners once; calling it again throws
 * IllegalStateException.
 */
package com.lordemex.ramen.signup.view;

import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class InvitationCodeFragment_ViewBinding implements Unbinder {
  private InvitationCodeFragment target;

  private View redeemView;
  private View closeView;

  public InvitationCodeFragment_ViewBinding(final InvitationCodeFragment target, View source) {
    this.target = target;

    View view;
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.invite_code_input_layout, "field 'inputLayout'", TextInputLayout.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.invite_code_input, "field 'input'", EditText.class);
    // The redeem view is stored twice: in the fragment for its own use, and in redeemView so
    // unbind can clear the listener after nulling the fragment's field.
    view = Utils.findRequiredView(source, R.id.redeem, "field 'redeemButton' and method 'onNextClicked'");
    target.redeemButton = view;
    redeemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
    // close has no fragment field. A layout without this id still fails binding with
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InvitationCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputLayout = null;
    target.input = null;
    target.redeemButton = null;

    redeemView.setOnClickListener(null);
    redeemView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
