/*
 * Finds the child views of an incoming offer row, from its text and price to its action labels and
 * nested footer, and assigns them to the target's fields in the constructor. unbind then detaches
 * the target and nulls the same fields, so the row object stops holding its views. Calling unbind
 * a second time throws.
 */
package com.lordemex.ramen.chat.view.offer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class IncomingOfferView_ViewBinding implements Unbinder {
  private IncomingOfferView target;

  public IncomingOfferView_ViewBinding(IncomingOfferView target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // The buy, accept, counter and decline actions are all bound as TextViews. Each must be a
    // TextView, or a subclass, in the layout, or construction fails.
    target.buyNow = Utils.findRequiredViewAsType(source, R.id.buy_now, "field 'buyNow'", TextView.class);
    target.acceptOffer = Utils.findRequiredViewAsType(source, R.id.accept_offer, "field 'acceptOffer'", TextView.class);
    target.counterOffer = Utils.findRequiredViewAsType(source, R.id.counter_offer, "field 'counterOffer'", TextView.class);
    target.declineOffer = Utils.findRequiredViewAsType(source, R.id.decline_offer, "field 'declineOffer'", TextView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.offer_footer_view, "field 'footerView'", OfferFooterView.class);
  }

  @Override
  public void unbind() {
    IncomingOfferView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.timestamp = null;
    target.profileImage = null;
    target.price = null;
    target.buyNow = null;
    target.acceptOffer = null;
    target.counterOffer = null;
    target.declineOffer = null;
    target.footerView = null;
  }
}
