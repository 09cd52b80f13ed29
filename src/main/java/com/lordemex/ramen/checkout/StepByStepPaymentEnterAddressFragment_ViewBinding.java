/*
 * Connects the address-entry fragment to its inflated layout. The constructor looks up each input
 * and control by id under source and stores it in the fragment's fields. It also attaches
 * listeners that forward checkbox changes and taps to the fragment's handler methods. The views
 * that carry listeners are kept in this object's own fields as well, so that unbind can detach
 * every listener and null every field it set, leaving the fragment holding no views. unbind may be
 * called only once.
 */
package com.lordemex.ramen.checkout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class StepByStepPaymentEnterAddressFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses it to detect a second call.
   */
  private StepByStepPaymentEnterAddressFragment target;

  /**
   * These views are held here, not only on the fragment, because the container and Next views have
   * no field on the fragment at all, and unbind needs every one of these views to detach its
   * listener.
   */
  private View billingAddressCheckboxView;

  private View homeAddressCheckboxView;

  private View billingAddressContainerView;

  private View homeAddressContainerView;

  private View nextView;

  public StepByStepPaymentEnterAddressFragment_ViewBinding(
      final StepByStepPaymentEnterAddressFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent
    // under source or the view has another type. A layout that drops one of these ids therefore
    // fails here, at bind time, rather than later as a null field.
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditText.class);
    target.address1 = Utils.findRequiredViewAsType(source, R.id.address1, "field 'address1'", EditText.class);
    target.address2 = Utils.findRequiredViewAsType(source, R.id.address2, "field 'address2'", EditText.class);
    target.zipCode = Utils.findRequiredViewAsType(source, R.id.zip_code, "field 'zipCode'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", EditText.class);
    view = Utils.findRequiredView(source, R.id.billing_address_checkbox, "field 'billingAddressCheckbox' and method 'onChecked'");
    target.billingAddressCheckbox = Utils.castView(view, R.id.billing_address_checkbox, "field 'billingAddressCheckbox'", CheckBox.class);
    billingAddressCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button,
          boolean isChecked) {
        // The checked-change listener also fires when the fragment calls setChecked itself, but
        // only on an actual change. An unchecked box given setChecked(true) calls onChecked(true);
        // a second setChecked(true) calls nothing.
        target.onChecked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_address_checkbox, "field 'homeAddressCheckbox' and method 'onHomeAddressChanged'");
    target.homeAddressCheckbox = Utils.castView(view, R.id.home_address_checkbox, "field 'homeAddressCheckbox'", CheckBox.class);
    homeAddressCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button,
          boolean isChecked) {
        target.onHomeAddressChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.billing_address_container, "method 'onClickBillingAddressContainer'");
    billingAddressContainerView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next main-thread pass. If Next and a container are tapped in the same frame, only the
    // first tap reaches the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBillingAddressContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_address_container, "method 'onClickHomeAddressContainer'");
    homeAddressContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHomeAddressContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onClickNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  @Override
  public void unbind() {
    // The binding is copied to a local so this.target can be cleared before the fragment's fields,
    // which makes any repeated call fail on the check below.
    StepByStepPaymentEnterAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these stops the fragment from keeping views of a destroyed layout. After this the
    // fragment must not touch them until it is bound again.
    target.firstName = null;
    target.lastName = null;
    target.address1 = null;
    target.address2 = null;
    target.zipCode = null;
    target.city = null;
    target.state = null;
    target.billingAddressCheckbox = null;
    target.homeAddressCheckbox = null;

    ((CompoundButton) billingAddressCheckboxView).setOnCheckedChangeListener(null);
    // The cast above is needed because these fields are typed View, and setOnCheckedChangeListener
    // exists only on CompoundButton.
    billingAddressCheckboxView = null;
    ((CompoundButton) homeAddressCheckboxView).setOnCheckedChangeListener(null);
    homeAddressCheckboxView = null;
    // Each listener captures the fragment through the final constructor parameter, not through
    // this.target. Clearing this.target alone would therefore not stop taps from reaching the
    // fragment.
    billingAddressContainerView.setOnClickListener(null);
    billingAddressContainerView = null;
    homeAddressContainerView.setOnClickListener(null);
    homeAddressContainerView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
