/*
 * Connects the payment-entry fragment to its layout. The constructor finds the card inputs, the
 * two billing-address containers and the address text views by id under source and stores them on
 * the fragment. It routes taps on the containers, the PayPal button and Next to the fragment's
 * handlers. unbind reverses this once: it nulls the fragment's fields, detaches the click
 * listeners through the views this object kept, and throws if called again.
 */
package com.lordemex.ramen.checkout;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class StepByStepPaymentEnterPaymentFragment_ViewBinding implements Unbinder {
  private StepByStepPaymentEnterPaymentFragment target;

  /**
   * Both billing-address containers are also stored on the fragment, but they are held here so
   * unbind can still reach them after the fragment's fields are cleared.
   */
  private View addBillingAddressContainerView;

  private View billingAddressContainerView;

  private View connectWithPayPalView;

  private View nextView;

  public StepByStepPaymentEnterPaymentFragment_ViewBinding(
      final StepByStepPaymentEnterPaymentFragment target, View source) {
    this.target = target;

    View view;
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", EditText.class);
    target.expiration = Utils.findRequiredViewAsType(source, R.id.expiration, "field 'expiration'", EditText.class);
    target.cvv = Utils.findRequiredViewAsType(source, R.id.security_code, "field 'cvv'", EditText.class);
    // The two containers are bound as RelativeLayout, so changing either one to another layout
    // type in the XML makes castView throw when the fragment is bound.
    view = Utils.findRequiredView(source, R.id.add_billing_address_container, "field 'addAddressContainer' and method 'onClickAddBillingAddress'");
    target.addAddressContainer = Utils.castView(view, R.id.add_billing_address_container, "field 'addAddressContainer'", RelativeLayout.class);
    addBillingAddressContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddBillingAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.billing_address_container, "field 'addressContainer' and method 'onClickBillingAddress'");
    target.addressContainer = Utils.castView(view, R.id.billing_address_container, "field 'addressContainer'", RelativeLayout.class);
    billingAddressContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBillingAddress();
      }
    });
    // The four billing-address text views get no listener; they are only looked up here and later
    // nulled.
    target.name = Utils.findRequiredViewAsType(source, R.id.billing_address_name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.billing_address_address, "field 'address'", TextView.class);
    target.cityAndState = Utils.findRequiredViewAsType(source, R.id.billing_address_city_and_state, "field 'cityAndState'", TextView.class);
    target.zipCode = Utils.findRequiredViewAsType(source, R.id.billing_address_zip_code, "field 'zipCode'", TextView.class);
    // The PayPal and Next views are kept only in this object, because the fragment has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.connect_with_paypal_button, "method 'onClickConnectWithPayPal'");
    connectWithPayPalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConnectWithPayPal();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onClickNext'");
    nextView = view;
    // Taps on every debounced view here share one flag, so a second tap in the same frame, on this
    // view or another, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  @Override
  public void unbind() {
    StepByStepPaymentEnterPaymentFragment target = this.target;
    // A second call throws because the check reads this.target, which the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumber = null;
    target.expiration = null;
    target.cvv = null;
    target.addAddressContainer = null;
    target.addressContainer = null;
    target.name = null;
    target.address = null;
    target.cityAndState = null;
    target.zipCode = null;

    // The listeners capture the fragment itself, so each one must be detached here. Nulling the
    // fragment's fields alone would leave taps still calling its handlers.
    addBillingAddressContainerView.setOnClickListener(null);
    addBillingAddressContainerView = null;
    billingAddressContainerView.setOnClickListener(null);
    billingAddressContainerView = null;
    connectWithPayPalView.setOnClickListener(null);
    connectWithPayPalView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
