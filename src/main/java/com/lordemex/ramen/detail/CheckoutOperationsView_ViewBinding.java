/*
 * Looks up the purchase, offer, sold-out, claim-reward and preset-offer views in the source layout
 * and assigns each one straight into the target's fields. No click handling is wired, so the
 * target attaches its own listeners to these views. unbind only drops the binder's reference and
 * can be called once.
 */
package com.lordemex.ramen.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

public final class CheckoutOperationsView_ViewBinding implements Unbinder {
  private CheckoutOperationsView target;

  public CheckoutOperationsView_ViewBinding(CheckoutOperationsView target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException if the id is missing from source, and puts the
    // quoted field description into the message, so a layout without offer_button fails right
    // here.
    target.offerButton = butterknife.internal.Utils.findRequiredView(source, R.id.offer_button, "field 'offerButton'");
    target.offerButtonLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.offer_label, "field 'offerButtonLabel'", TextView.class);
    target.buyButton = butterknife.internal.Utils.findRequiredView(source, R.id.buy_button, "field 'buyButton'");
    target.buyButtonText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_button_text, "field 'buyButtonText'", TextView.class);
    target.soldOutButton = butterknife.internal.Utils.findRequiredView(source, R.id.sold_out, "field 'soldOutButton'");
    target.buyButtonTapArea = butterknife.internal.Utils.findRequiredView(source, R.id.buy_button_tap_area, "field 'buyButtonTapArea'");
    target.space = butterknife.internal.Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.claimRewardLayout = butterknife.internal.Utils.findRequiredView(source, R.id.claim_reward_layout, "field 'claimRewardLayout'");
    target.claimRewardButton = butterknife.internal.Utils.findRequiredView(source, R.id.claim_reward_button, "field 'claimRewardButton'");
    // The AsType variant also casts the view and throws if the view at preset_offer_options_select
    // is not a PresetOfferOptionsSelectView.
    target.presetOfferOptions = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.preset_offer_options_select, "field 'presetOfferOptions'", PresetOfferOptionsSelectView.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Only the binder's own reference is dropped. The view fields already assigned on the target
    // keep their values.
    target = null;
  }
}
