/*
 * Finds the tap area, check icon and name label inside a ShippingPayerOptionView and stores them
 * in its fields.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class ShippingPayerOptionView_ViewBinding implements Unbinder {
  private ShippingPayerOptionView target;

  public ShippingPayerOptionView_ViewBinding(ShippingPayerOptionView target, View source) {
    this.target = target;

    target.tapArea = Utils.findRequiredView(source, R.id.tap_area, "field 'tapArea'");
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

  @Override
  public void unbind() {
    // Only the binding's own reference is dropped here. The three fields set on the view keep
    // their values, and a repeated call does not throw.
    this.target = null;
  }

}
