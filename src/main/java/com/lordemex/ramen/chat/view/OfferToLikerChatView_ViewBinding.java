/*
 * Fills OfferToLikerChatView's profile and item images and its offer message, price, accept,
 * expiry and timestamp texts with views found by id, and clears all seven on unbind. Every lookup
 * is required and type-checked against ImageView or TextView.
 */
package com.lordemex.ramen.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

import butterknife.internal.Utils;

public final class OfferToLikerChatView_ViewBinding implements Unbinder {
  private OfferToLikerChatView target;

  public OfferToLikerChatView_ViewBinding(OfferToLikerChatView target, View source) {
    this.target = target;

    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.offerMessage = Utils.findRequiredViewAsType(source, R.id.offer_message, "field 'offerMessage'", TextView.class);
    // Field names and ids differ here: price is bound to offer_price and offerExpire to
    // offer_expires. A layout id change therefore has to be made in these strings and ids, not in
    // the field names.
    target.price = Utils.findRequiredViewAsType(source, R.id.offer_price, "field 'price'", TextView.class);
    target.acceptOffer = Utils.findRequiredViewAsType(source, R.id.accept_offer, "field 'acceptOffer'", TextView.class);
    target.offerExpire = Utils.findRequiredViewAsType(source, R.id.offer_expires, "field 'offerExpire'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
  }

  @Override
  public void unbind() {
    OfferToLikerChatView target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.itemImage = null;
    target.offerMessage = null;
    target.price = null;
    target.acceptOffer = null;
    target.offerExpire = null;
    target.timestamp = null;
  }
}
