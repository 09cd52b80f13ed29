/*
 * Looks up the payment methods list, the make-offer and buy-now labels, the PayPal row and a
 * divider of a SecurePaymentOptionsView and stores them in its fields. No click handling is bound
 * here, so unbind only nulls the five fields and throws on a repeat call.
 */
package com.lordemex.ramen.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SecurePaymentOptionsView_ViewBinding implements Unbinder {
  private SecurePaymentOptionsView target;

  public SecurePaymentOptionsView_ViewBinding(SecurePaymentOptionsView target, View source) {
    this.target = target;

    target.paymentMethodsList = Utils.findRequiredViewAsType(source, R.id.payment_methods_list, "field 'paymentMethodsList'", LinearLayout.class);
    target.makeOffer = Utils.findRequiredViewAsType(source, R.id.make_offer, "field 'makeOffer'", TextView.class);
    target.buyNow = Utils.findRequiredViewAsType(source, R.id.buy_now, "field 'buyNow'", TextView.class);
    target.buyWithPayPal = Utils.findRequiredViewAsType(source, R.id.buy_with_paypal, "field 'buyWithPayPal'", LinearLayout.class);
    // The divider is kept as a plain View with no class check.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    SecurePaymentOptionsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentMethodsList = null;
    target.makeOffer = null;
    target.buyNow = null;
    target.buyWithPayPal = null;
    target.divider = null;
  }
}
