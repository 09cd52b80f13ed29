/*
 * Binds the payment-method picker's views to a SelectPaymentActivity. These are the card list,
 * headers, the PayPal rows and the title. Taps on the PayPal connect button and on back are routed
 * to the activity's methods. unbind clears the fields and both listeners, and a second call
 * throws.
 */
package com.lordemex.ramen.checkout;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SelectPaymentActivity_ViewBinding implements Unbinder {
  private SelectPaymentActivity target;

  /**
   * Kept so unbind can detach the listener; backView has no matching field on the activity.
   */
  private View connectWithPayPalView;

  private View backView;

  public SelectPaymentActivity_ViewBinding(final SelectPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.cardOptions = Utils.findRequiredViewAsType(source, R.id.card_options, "field 'cardOptions'", RecyclerView.class);
    target.cardHeader = Utils.findRequiredViewAsType(source, R.id.card_header, "field 'cardHeader'", TextView.class);
    target.noPaymentView = Utils.findRequiredViewAsType(source, R.id.no_payment_container, "field 'noPaymentView'", RelativeLayout.class);
    // The PayPal connect container is cast to LinearLayout, so the layout must provide that type
    // or a subclass at this id.
    view = Utils.findRequiredView(source, R.id.connect_with_paypal_button, "field 'connectWithPayPal' and method 'connectWithPayPal'");
    target.connectWithPayPal = Utils.castView(view, R.id.connect_with_paypal_button, "field 'connectWithPayPal'", LinearLayout.class);
    connectWithPayPalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.connectWithPayPal();
      }
    });
    target.payPalPayment = Utils.findRequiredViewAsType(source, R.id.paypal_payment, "field 'payPalPayment'", RelativeLayout.class);
    target.payWithContainer = Utils.findRequiredViewAsType(source, R.id.pay_with_container, "field 'payWithContainer'", LinearLayout.class);
    // The delete button and the checkbox are bound only as fields; no click handler is attached to
    // them here.
    target.payPalDeleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'payPalDeleteButton'", ImageView.class);
    target.payPalCheckBox = Utils.findRequiredViewAsType(source, R.id.paypal_checkbox, "field 'payPalCheckBox'", ImageView.class);
    target.payPalCardIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'payPalCardIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Back is bound by method only, calling the activity's back().
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  /**
   * Throws if target is already null, then nulls the ten view fields and removes both listeners.
   */
  @Override
  public void unbind() {
    SelectPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardOptions = null;
    target.cardHeader = null;
    target.noPaymentView = null;
    target.connectWithPayPal = null;
    target.payPalPayment = null;
    target.payWithContainer = null;
    target.payPalDeleteButton = null;
    target.payPalCheckBox = null;
    target.payPalCardIcon = null;
    target.title = null;

    connectWithPayPalView.setOnClickListener(null);
    connectWithPayPalView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
