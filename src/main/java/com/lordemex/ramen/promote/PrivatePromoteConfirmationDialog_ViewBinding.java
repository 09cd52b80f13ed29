/*
 * Binds a PrivatePromoteConfirmationDialog. Four TextViews for the offer price, shipping fee,
 * selling fee and profit are stored on the dialog, and the send-offer and close buttons call
 * onSendOfferButtonClicked and onCloseClicked. The buttons are not exposed to the dialog; this
 * binding holds them so unbind() can detach their listeners after nulling the text fields.
 */
package com.lordemex.ramen.promote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class PrivatePromoteConfirmationDialog_ViewBinding implements Unbinder {
  private PrivatePromoteConfirmationDialog target;

  private View sendOfferButtonView;

  private View closeButtonView;

  public PrivatePromoteConfirmationDialog_ViewBinding(final PrivatePromoteConfirmationDialog target,
      View source) {
    this.target = target;

    View view;
    // A missing or non-TextView id throws here, stopping the constructor before either button gets
    // a listener.
    target.offerPriceText = Utils.findRequiredViewAsType(source, R.id.offer_price, "field 'offerPriceText'", TextView.class);
    target.shippingFeeText = Utils.findRequiredViewAsType(source, R.id.shipping_fee, "field 'shippingFeeText'", TextView.class);
    target.sellingFeeText = Utils.findRequiredViewAsType(source, R.id.selling_fee, "field 'sellingFeeText'", TextView.class);
    target.profitText = Utils.findRequiredViewAsType(source, R.id.profit, "field 'profitText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_offer_button, "method 'onSendOfferButtonClicked'");
    sendOfferButtonView = view;
    // Debouncing drops a second tap that arrives before clicks are re-enabled on the main thread,
    // so one double tap cannot send the offer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendOfferButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PrivatePromoteConfirmationDialog target = this.target;
    // target was set to null on the first unbind(), so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerPriceText = null;
    target.shippingFeeText = null;
    target.sellingFeeText = null;
    target.profitText = null;

    sendOfferButtonView.setOnClickListener(null);
    sendOfferButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
