/*
 * Binds the item image of an OfferItemImageFragment and sends taps on two on-photo controls to
 * onBuyNow and onMessageSeller. Only the image becomes a fragment field. The two clickable views
 * are held here so unbind can remove their listeners after nulling the image field, and a second
 * unbind throws.
 */
package com.lordemex.ramen.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class OfferItemImageFragment_ViewBinding implements Unbinder {
  private OfferItemImageFragment target;

  private View buyNowOnPhotoView;

  private View messageSellerOnPhotoView;

  public OfferItemImageFragment_ViewBinding(final OfferItemImageFragment target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buy_now_on_photo, "method 'onBuyNow'");
    buyNowOnPhotoView = view;
    // Debounced, so a rapid repeat tap does not call onBuyNow again before the main thread
    // re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_seller_on_photo, "method 'onMessageSeller'");
    messageSellerOnPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageSeller();
      }
    });
  }

  @Override
  public void unbind() {
    OfferItemImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;

    buyNowOnPhotoView.setOnClickListener(null);
    buyNowOnPhotoView = null;
    messageSellerOnPhotoView.setOnClickListener(null);
    messageSellerOnPhotoView = null;
  }
}
