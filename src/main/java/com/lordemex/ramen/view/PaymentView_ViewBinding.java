/*
 * Binds eight children of source into PaymentView: four TextViews for payment text, two ImageViews
 * for the card and alert icons, and two LinearLayouts for the icon areas. Each lookup is required
 * and typed, so the layout has to supply all eight ids with matching widget classes. unbind
 * detaches its own reference first, then nulls the eight fields, and throws if run twice.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class PaymentView_ViewBinding implements Unbinder {
  private PaymentView target;

  public PaymentView_ViewBinding(PaymentView target, View source) {
    this.target = target;

    target.paymentField = Utils.findRequiredViewAsType(source, R.id.payment_field, "field 'paymentField'", TextView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", TextView.class);
    target.selectPayment = Utils.findRequiredViewAsType(source, R.id.select_payment_view, "field 'selectPayment'", TextView.class);
    target.payPal = Utils.findRequiredViewAsType(source, R.id.paypal_text, "field 'payPal'", TextView.class);
    target.paymentCard = Utils.findRequiredViewAsType(source, R.id.payment_card, "field 'paymentCard'", ImageView.class);
    target.alert = Utils.findRequiredViewAsType(source, R.id.alert, "field 'alert'", ImageView.class);
    // select_payment_with_icons and payment_method_icons must be LinearLayouts or subclasses; any
    // other layout type with these ids makes construction throw.
    target.selectPaymentAreaWithIcons = Utils.findRequiredViewAsType(source, R.id.select_payment_with_icons, "field 'selectPaymentAreaWithIcons'", LinearLayout.class);
    target.paymentMethodIcons = Utils.findRequiredViewAsType(source, R.id.payment_method_icons, "field 'paymentMethodIcons'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means a second unbind always hits the null check
    // above.
    this.target = null;

    target.paymentField = null;
    target.cardNumber = null;
    target.selectPayment = null;
    target.payPal = null;
    target.paymentCard = null;
    target.alert = null;
    target.selectPaymentAreaWithIcons = null;
    target.paymentMethodIcons = null;
  }
}
