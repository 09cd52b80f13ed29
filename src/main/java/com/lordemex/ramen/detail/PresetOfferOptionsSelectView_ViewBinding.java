/*
 * Binds the root ConstraintLayout of a PresetOfferOptionsSelectView and its three percentage
 * option buttons, collected into a list, and clears both on unbind. No listeners are attached, so
 * unbind only nulls fields and throws if repeated.
 */
package com.lordemex.ramen.detail;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class PresetOfferOptionsSelectView_ViewBinding implements Unbinder {
  private PresetOfferOptionsSelectView target;

  public PresetOfferOptionsSelectView_ViewBinding(PresetOfferOptionsSelectView target, View source) {
    this.target = target;

    target.presetOfferRoot = Utils.findRequiredViewAsType(source, R.id.preset_offer_options_root, "field 'presetOfferRoot'", ConstraintLayout.class);
    // All three button ids are required, so when binding succeeds the list holds three buttons
    // ordered 1, 2, 3. OfferPercentageButtonLayout binds the same ids.
    target.optionButtons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.percentage_button_1, "field 'optionButtons'", OfferPercentageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.percentage_button_2, "field 'optionButtons'", OfferPercentageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.percentage_button_3, "field 'optionButtons'", OfferPercentageButton.class));
  }

  @Override
  public void unbind() {
    PresetOfferOptionsSelectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.presetOfferRoot = null;
    target.optionButtons = null;
  }
}
