/*
 * Binds a PresetOfferRangeRequestView: the list price and price text, a nested
 * OfferPercentageButtonLayout, the description, and three click targets. The overlay background
 * and close button both call onCloseTapped, and the apply button calls onApplyOfferButtonTapped.
 * Unlike OfferPriceView, the apply button is not stored as a field. Unbind nulls the four fields,
 * then detaches the three listeners through the views kept here.
 */
package com.lordemex.ramen.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class PresetOfferRangeRequestView_ViewBinding implements Unbinder {
  private PresetOfferRangeRequestView target;

  private View overlayBackgroundView;

  private View closeButtonView;

  private View applyOfferButtonView;

  public PresetOfferRangeRequestView_ViewBinding(final PresetOfferRangeRequestView target,
      View source) {
    this.target = target;

    View view;
    target.listPrice = Utils.findRequiredViewAsType(source, R.id.list_price, "field 'listPrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // A typed lookup, so percentage_button_layout must be an OfferPercentageButtonLayout or
    // binding throws.
    target.percentageButtonLayout = Utils.findRequiredViewAsType(source, R.id.percentage_button_layout, "field 'percentageButtonLayout'", OfferPercentageButtonLayout.class);
    target.offerDescription = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'offerDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.overlay_background, "method 'onCloseTapped'");
    overlayBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseTapped'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseTapped();
      }
    });
    // Only the click handler is bound for apply_offer_button, so the target holds no reference to
    // that button.
    view = Utils.findRequiredView(source, R.id.apply_offer_button, "method 'onApplyOfferButtonTapped'");
    applyOfferButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyOfferButtonTapped();
      }
    });
  }

  @Override
  public void unbind() {
    PresetOfferRangeRequestView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listPrice = null;
    target.price = null;
    target.percentageButtonLayout = null;
    target.offerDescription = null;

    // Each listener captures the target, so all three must be detached or the child views keep it
    // reachable after unbind.
    overlayBackgroundView.setOnClickListener(null);
    overlayBackgroundView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    applyOfferButtonView.setOnClickListener(null);
    applyOfferButtonView = null;
  }
}
