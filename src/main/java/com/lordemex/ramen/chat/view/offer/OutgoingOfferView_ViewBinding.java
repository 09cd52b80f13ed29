/*
 * Binds an outgoing offer row's message, timestamp and nested offer footer onto the target, and
 * clears them on unbind.
 */
package com.lordemex.ramen.chat.view.offer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class OutgoingOfferView_ViewBinding implements Unbinder {
  private OutgoingOfferView target;

  public OutgoingOfferView_ViewBinding(OutgoingOfferView target, View source) {
    this.target = target;

    // The field named message comes from the layout id text. The quoted name is only the label
    // used in the error if the lookup fails.
    target.message = Utils.findRequiredViewAsType(source, R.id.text, "field 'message'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.offer_footer_view, "field 'footer'", OfferFooterView.class);
  }

  @Override
  public void unbind() {
    OutgoingOfferView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.timestamp = null;
    target.footer = null;
  }
}
