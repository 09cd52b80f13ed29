/*
 * Assigns the step-by-step payment activity's action bar content view to its field, and nulls it
 * on unbind; there are no click bindings.
 */
package com.lordemex.ramen.checkout;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class StepByStepPaymentActivity_ViewBinding implements Unbinder {
  private StepByStepPaymentActivity target;

  public StepByStepPaymentActivity_ViewBinding(StepByStepPaymentActivity target, View source) {
    this.target = target;

    // The view at content_action_bar must be a StepByStepPaymentActionBarContentView or a lookup
    // exception is thrown.
    target.actionBarContent = Utils.findRequiredViewAsType(source, R.id.content_action_bar, "field 'actionBarContent'", StepByStepPaymentActionBarContentView.class);
  }

  @Override
  public void unbind() {
    StepByStepPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarContent = null;
  }
}
