/*
 * Binds a PromoteItemActivity to its layout. It stores a root view, a PrivatePromoteView, the
 * private completion view and the public-offer confirmation toast on the activity. The last two
 * are also click targets, forwarding to onCompleteDialogClicked and onConfirmationToastTapped.
 * unbind() nulls the four fields, then detaches both listeners, and a second call throws.
 */
package com.lordemex.ramen.promote;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.ConfirmationToast;

public final class PromoteItemActivity_ViewBinding implements Unbinder {
  private PromoteItemActivity target;

  private View completeView;

  private View confirmationToastView;

  public PromoteItemActivity_ViewBinding(final PromoteItemActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredView(source, R.id.promote_root, "field 'root'");
    target.privatePromoteView = Utils.findRequiredViewAsType(source, R.id.private_offer_view, "field 'privatePromoteView'", PrivatePromoteView.class);
    // The whole completion view is the click target; castView checks it is a
    // PrivatePromoteCompleteView before it is stored.
    view = Utils.findRequiredView(source, R.id.promote_private_complete, "field 'privatePromoteCompleteView' and method 'onCompleteDialogClicked'");
    target.privatePromoteCompleteView = Utils.castView(view, R.id.promote_private_complete, "field 'privatePromoteCompleteView'", PrivatePromoteCompleteView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompleteDialogClicked();
      }
    });
    // The field is named publicOfferConfirmationToast while the id is confirmation_toast; castView
    // throws unless the view is a ConfirmationToast.
    view = Utils.findRequiredView(source, R.id.confirmation_toast, "field 'publicOfferConfirmationToast' and method 'onConfirmationToastTapped'");
    target.publicOfferConfirmationToast = Utils.castView(view, R.id.confirmation_toast, "field 'publicOfferConfirmationToast'", ConfirmationToast.class);
    confirmationToastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmationToastTapped();
      }
    });
  }

  @Override
  public void unbind() {
    PromoteItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.privatePromoteView = null;
    target.privatePromoteCompleteView = null;
    target.publicOfferConfirmationToast = null;

    completeView.setOnClickListener(null);
    completeView = null;
    confirmationToastView.setOnClickListener(null);
    confirmationToastView = null;
  }
}
