/*
 * Binds an OfferPriceView: the asking price text, the editable offer price, error and help views,
 * and three clickable controls. The apply button fills a field and also forwards taps to
 * onApplyOfferButtonTapped. The overlay background and close button both call onCloseTapped, so
 * tapping outside the panel acts like tapping close. Unbind nulls the seven fields, then removes
 * the three listeners through the views kept here.
 */
package com.lordemex.ramen.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.EditTextBackEvent;

public final class OfferPriceView_ViewBinding implements Unbinder {
  private OfferPriceView target;

  private View overlayBackgroundView;

  private View closeButtonView;

  private View applyOfferButtonView;

  public OfferPriceView_ViewBinding(final OfferPriceView target, View source) {
    this.target = target;

    View view;
    target.askingPrice = Utils.findRequiredViewAsType(source, R.id.asking_price, "field 'askingPrice'", TextView.class);
    // Typed as EditTextBackEvent, so the offer_price view in the layout must be that class or
    // binding throws.
    target.priceEditText = Utils.findRequiredViewAsType(source, R.id.offer_price, "field 'priceEditText'", EditTextBackEvent.class);
    view = Utils.findRequiredView(source, R.id.apply_offer_button, "field 'applyOfferButton' and method 'onApplyOfferButtonTapped'");
    // castView checks that the view already found is a TextView; the untyped view is kept
    // separately for listener removal.
    target.applyOfferButton = Utils.castView(view, R.id.apply_offer_button, "field 'applyOfferButton'", TextView.class);
    applyOfferButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyOfferButtonTapped();
      }
    });
    // offerErrorMessage and offerHelp are stored as plain View, unlike the typed error icon and
    // description.
    target.offerErrorMessage = Utils.findRequiredView(source, R.id.offer_error_message, "field 'offerErrorMessage'");
    target.offerErrorIcon = Utils.findRequiredViewAsType(source, R.id.offer_error_icon, "field 'offerErrorIcon'", ImageView.class);
    target.offerDescription = Utils.findRequiredViewAsType(source, R.id.offer_description, "field 'offerDescription'", TextView.class);
    target.offerHelp = Utils.findRequiredView(source, R.id.offer_help, "field 'offerHelp'");
    // Overlay and close button get separate listener instances that call the same handler, so each
    // must be detached on its own in unbind.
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
  }

  @Override
  public void unbind() {
    OfferPriceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.askingPrice = null;
    target.priceEditText = null;
    target.applyOfferButton = null;
    target.offerErrorMessage = null;
    target.offerErrorIcon = null;
    target.offerDescription = null;
    target.offerHelp = null;

    applyOfferButtonView.setOnClickListener(null);
    applyOfferButtonView = null;
    overlayBackgroundView.setOnClickListener(null);
    overlayBackgroundView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
