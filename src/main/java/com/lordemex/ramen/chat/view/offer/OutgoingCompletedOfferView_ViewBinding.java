/*
 * Binds an outgoing completed offer row: the chat bubble, timestamp, order-status subview and
 * button, and transaction-failed subview are found by id in the constructor and released in
 * unbind. Unlike IncomingCompletedOfferView's binding, it binds no profile image or report icon.
 */
package com.lordemex.ramen.chat.view.offer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class OutgoingCompletedOfferView_ViewBinding implements Unbinder {
  private OutgoingCompletedOfferView target;

  public OutgoingCompletedOfferView_ViewBinding(OutgoingCompletedOfferView target, View source) {
    this.target = target;

    target.chatBubble = Utils.findRequiredViewAsType(source, R.id.text, "field 'chatBubble'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.checkOrderStatusView = Utils.findRequiredViewAsType(source, R.id.check_order_status_view, "field 'checkOrderStatusView'", CheckOrderStatusView.class);
    target.checkOrderStatusButton = Utils.findRequiredViewAsType(source, R.id.button_check_order_status, "field 'checkOrderStatusButton'", Button.class);
    target.transactionFailedView = Utils.findRequiredViewAsType(source, R.id.transaction_failed_view, "field 'transactionFailedView'", TransactionFailedView.class);
  }

  @Override
  public void unbind() {
    OutgoingCompletedOfferView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the fields are nulled, so any later unbind call hits the null
    // check above and throws.
    this.target = null;

    target.chatBubble = null;
    target.timestamp = null;
    target.checkOrderStatusView = null;
    target.checkOrderStatusButton = null;
    target.transactionFailedView = null;
  }
}
