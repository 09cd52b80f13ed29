/*
 * Looks up the child views of a completed incoming offer row by resource id and assigns them to
 * the target's fields, including its order-status subview, order-status button and
 * transaction-failed subview. unbind sets each of those fields back to null. All lookups happen in
 * the constructor, so the target's fields are valid from construction until unbind.
 */
package com.lordemex.ramen.chat.view.offer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class IncomingCompletedOfferView_ViewBinding implements Unbinder {
  private IncomingCompletedOfferView target;

  public IncomingCompletedOfferView_ViewBinding(IncomingCompletedOfferView target, View source) {
    this.target = target;

    // The bubble is found under the id text. A missing view, or one of the wrong class, makes the
    // lookup throw, and the quoted field name appears in that error message.
    target.chatBubble = Utils.findRequiredViewAsType(source, R.id.text, "field 'chatBubble'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.reportItem = Utils.findRequiredViewAsType(source, R.id.report_item, "field 'reportItem'", ImageView.class);
    target.checkOrderStatusView = Utils.findRequiredViewAsType(source, R.id.check_order_status_view, "field 'checkOrderStatusView'", CheckOrderStatusView.class);
    target.checkOrderStatusButton = Utils.findRequiredViewAsType(source, R.id.button_check_order_status, "field 'checkOrderStatusButton'", Button.class);
    target.transactionFailedView = Utils.findRequiredViewAsType(source, R.id.transaction_failed_view, "field 'transactionFailedView'", TransactionFailedView.class);
  }

  @Override
  public void unbind() {
    IncomingCompletedOfferView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatBubble = null;
    target.timestamp = null;
    target.profileImage = null;
    target.reportItem = null;
    target.checkOrderStatusView = null;
    target.checkOrderStatusButton = null;
    target.transactionFailedView = null;
  }
}
