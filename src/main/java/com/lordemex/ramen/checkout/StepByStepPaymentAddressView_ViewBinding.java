/*
 * Fills a step-by-step address view's three text fields (address, city and state, zip code) from
 * its layout, and clears them on unbind; no taps are handled.
 */
package com.lordemex.ramen.checkout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class StepByStepPaymentAddressView_ViewBinding implements Unbinder {
  private StepByStepPaymentAddressView target;

  public StepByStepPaymentAddressView_ViewBinding(StepByStepPaymentAddressView target, View source) {
    this.target = target;

    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.cityAndState = Utils.findRequiredViewAsType(source, R.id.city_and_state, "field 'cityAndState'", TextView.class);
    target.zipCode = Utils.findRequiredViewAsType(source, R.id.zip_code, "field 'zipCode'", TextView.class);
  }

  /**
   * Throws if called again after the first call, since target is nulled before the three fields
   * are cleared.
   */
  @Override
  public void unbind() {
    StepByStepPaymentAddressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address = null;
    target.cityAndState = null;
    target.zipCode = null;
  }
}
