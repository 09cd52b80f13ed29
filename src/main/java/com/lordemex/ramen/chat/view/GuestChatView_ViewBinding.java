/*
 * Fills GuestChatView's message bubble, timestamp, profile image, report item and two offer-status
 * views with views found by id, and clears all six on unbind. No listeners are set, so the view
 * class handles any clicks itself.
 */
package com.lordemex.ramen.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;
import com.lordemex.ramen.chat.view.offer.CheckOrderStatusView;
import com.lordemex.ramen.chat.view.offer.TransactionFailedView;

import butterknife.internal.Utils;

public final class GuestChatView_ViewBinding implements Unbinder {
  private GuestChatView target;

  public GuestChatView_ViewBinding(GuestChatView target, View source) {
    this.target = target;

    // The bubble is the view with the shared text id, which OwnerChatView and SystemMessageView
    // also bind under their own field names.
    target.chatBubble = Utils.findRequiredViewAsType(source, R.id.text, "field 'chatBubble'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    // reportItem is taken as a plain View, so any widget type with this id is accepted.
    target.reportItem = Utils.findRequiredView(source, R.id.report_item, "field 'reportItem'");
    // Both offer-status views must be in the layout even when they are not shown, because a
    // required lookup fails when the id is absent, whatever the view's visibility.
    target.transactionFailedView = Utils.findRequiredViewAsType(source, R.id.transaction_failed_view, "field 'transactionFailedView'", TransactionFailedView.class);
    target.checkOrderStatusView = Utils.findRequiredViewAsType(source, R.id.check_order_status_view, "field 'checkOrderStatusView'", CheckOrderStatusView.class);
  }

  @Override
  public void unbind() {
    GuestChatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatBubble = null;
    target.timestamp = null;
    target.profileImage = null;
    target.reportItem = null;
    target.transactionFailedView = null;
    target.checkOrderStatusView = null;
  }
}
