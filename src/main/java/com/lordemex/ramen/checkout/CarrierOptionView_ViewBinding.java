/*
 * Binds a carrier option view's name, delivery ETA text and area, cost, check mark and tap area to
 * the target's fields, and nulls them in unbind, which throws if run twice.
 */
package com.lordemex.ramen.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class CarrierOptionView_ViewBinding implements Unbinder {
  private CarrierOptionView target;

  public CarrierOptionView_ViewBinding(CarrierOptionView target, View source) {
    this.target = target;

    target.carrierName = Utils.findRequiredViewAsType(source, R.id.carrier_name, "field 'carrierName'", TextView.class);
    target.deliveryEta = Utils.findRequiredViewAsType(source, R.id.delivery_eta, "field 'deliveryEta'", TextView.class);
    // deliveryEtaArea and tapArea are fetched as plain Views, so any view class works for them.
    // The other lookups also check the class and fail if the layout's view is not a TextView or
    // ImageView.
    target.deliveryEtaArea = Utils.findRequiredView(source, R.id.delivery_eta_area, "field 'deliveryEtaArea'");
    target.cost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'cost'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    target.tapArea = Utils.findRequiredView(source, R.id.tap_area, "field 'tapArea'");
  }

  @Override
  public void unbind() {
    CarrierOptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carrierName = null;
    target.deliveryEta = null;
    target.deliveryEtaArea = null;
    target.cost = null;
    target.check = null;
    target.tapArea = null;
  }
}
