/*
 * Connects the address-verification fragment to its layout. The layout holds two address views,
 * one for the input address and one for the suggested address, a checkbox for each, tappable areas
 * around them, and Edit and Next controls. Checkbox changes and taps are forwarded to the
 * fragment's handlers. The views that carry listeners are held here so unbind can detach them and
 * null the fragment's fields, once only.
 */
package com.lordemex.ramen.checkout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class StepByStepPaymentVerifyAddressFragment_ViewBinding implements Unbinder {
  private StepByStepPaymentVerifyAddressFragment target;

  private View inputAddressCheckboxView;

  private View suggestedAddressCheckboxView;

  private View inputAddressAreaView;

  private View suggestedAddressAreaView;

  private View editView;

  private View nextView;

  public StepByStepPaymentVerifyAddressFragment_ViewBinding(
      final StepByStepPaymentVerifyAddressFragment target, View source) {
    this.target = target;

    View view;
    // Both address ids must resolve to StepByStepPaymentAddressView in the layout, or the lookup
    // throws when the fragment is bound.
    target.inputAddressView = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'inputAddressView'", StepByStepPaymentAddressView.class);
    target.suggestedAddressView = Utils.findRequiredViewAsType(source, R.id.suggested_address, "field 'suggestedAddressView'", StepByStepPaymentAddressView.class);
    view = Utils.findRequiredView(source, R.id.input_address_checkbox, "field 'inputAddressCheckbox' and method 'onCheckedInputAddress'");
    target.inputAddressCheckbox = Utils.castView(view, R.id.input_address_checkbox, "field 'inputAddressCheckbox'", CheckBox.class);
    inputAddressCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button,
          boolean isChecked) {
        // This fires on user taps and also on the fragment's own setChecked calls that change the
        // state. If a handler checks one box and unchecks the other, each setChecked that flips a
        // box calls back into the fragment once more.
        target.onCheckedInputAddress(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggested_address_checkbox, "field 'suggestedAddressCheckbox' and method 'onCheckedSuggestedAddress'");
    target.suggestedAddressCheckbox = Utils.castView(view, R.id.suggested_address_checkbox, "field 'suggestedAddressCheckbox'", CheckBox.class);
    suggestedAddressCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button,
          boolean isChecked) {
        target.onCheckedSuggestedAddress(isChecked);
      }
    });
    // The areas are separate views from the checkboxes, so a tap on an area calls its handler
    // without changing any checkbox unless that handler does so.
    view = Utils.findRequiredView(source, R.id.input_address_area, "method 'onClickInputAddressArea'");
    inputAddressAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInputAddressArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.suggested_address_area, "method 'onClickSuggestedAddressArea'");
    suggestedAddressAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSuggestedAddressArea();
      }
    });
    // Edit and Next are stored only here, because the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.edit, "method 'onClickEdit'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEdit();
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
    StepByStepPaymentVerifyAddressFragment target = this.target;
    // This fails if unbind already ran, because the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputAddressView = null;
    target.suggestedAddressView = null;
    target.inputAddressCheckbox = null;
    target.suggestedAddressCheckbox = null;

    ((CompoundButton) inputAddressCheckboxView).setOnCheckedChangeListener(null);
    inputAddressCheckboxView = null;
    ((CompoundButton) suggestedAddressCheckboxView).setOnCheckedChangeListener(null);
    suggestedAddressCheckboxView = null;
    // Detaching both the checked-change and click listeners matters because each anonymous
    // listener holds the fragment directly and would otherwise keep forwarding events to it.
    inputAddressAreaView.setOnClickListener(null);
    inputAddressAreaView = null;
    suggestedAddressAreaView.setOnClickListener(null);
    suggestedAddressAreaView = null;
    editView.setOnClickListener(null);
    editView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
