/*
 * Binds the payment-methods LinearLayout of an AvailablePaymentMethodsView when constructed and
 * clears it on unbind, which may run only once.
 */
package com.lordemex.ramen.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class AvailablePaymentMethodsView_ViewBinding implements Unbinder {
  private AvailablePaymentMethodsView target;

  @UiThread
  public AvailablePaymentMethodsView_ViewBinding(AvailablePaymentMethodsView target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a LinearLayout; the quoted name
    // appears in that error.
    target.paymentMethodsList = Utils.findRequiredViewAsType(source, R.id.payment_methods_list, "field 'paymentMethodsList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvailablePaymentMethodsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.paymentMethodsList = null;
  }
}
