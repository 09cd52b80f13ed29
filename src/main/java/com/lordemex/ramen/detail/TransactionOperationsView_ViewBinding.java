/*
 * Binds a TransactionOperationsView: promote, edit and order-status buttons, each paired with a
 * separate tap-area view, the offer-to-likers expiration row and date, and two guide views. Both
 * guide views are stored as fields and also forward taps to onOfferToLikerGuideTapped, so the
 * guide and its arrow respond the same way. Unbind nulls all ten fields before removing the two
 * guide listeners, which is why those views are also kept here.
 */
package com.lordemex.ramen.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class TransactionOperationsView_ViewBinding implements Unbinder {
  private TransactionOperationsView target;

  private View guideOfferToLikerView;

  private View guideOfferToLikerArrowView;

  public TransactionOperationsView_ViewBinding(final TransactionOperationsView target,
      View source) {
    this.target = target;

    View view;
    // The six button and tap-area views are stored untyped, and this binding attaches no listeners
    // to them.
    target.promoteButton = Utils.findRequiredView(source, R.id.promote_button, "field 'promoteButton'");
    target.promoteButtonTapArea = Utils.findRequiredView(source, R.id.promote_button_tap_area, "field 'promoteButtonTapArea'");
    target.editButton = Utils.findRequiredView(source, R.id.edit_button, "field 'editButton'");
    target.editButtonTapArea = Utils.findRequiredView(source, R.id.edit_button_tap_area, "field 'editButtonTapArea'");
    target.orderStatusButton = Utils.findRequiredView(source, R.id.view_order_status, "field 'orderStatusButton'");
    target.orderStatusButtonTapArea = Utils.findRequiredView(source, R.id.view_order_status_tap_area, "field 'orderStatusButtonTapArea'");
    target.offerToLikersExpirationInfo = Utils.findRequiredViewAsType(source, R.id.offer_to_likers_expiration_info, "field 'offerToLikersExpirationInfo'", LinearLayout.class);
    target.offerToLikersExpirationDate = Utils.findRequiredViewAsType(source, R.id.offer_to_likers_expired_date, "field 'offerToLikersExpirationDate'", TextView.class);
    // findRequiredView already returns a View, so no cast is needed before storing it in the
    // field.
    view = Utils.findRequiredView(source, R.id.guide_offer_to_liker, "field 'guideOfferToLiker' and method 'onOfferToLikerGuideTapped'");
    target.guideOfferToLiker = view;
    guideOfferToLikerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOfferToLikerGuideTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_offer_to_liker_arrow, "field 'guideOfferToLikerArrow' and method 'onOfferToLikerGuideTapped'");
    target.guideOfferToLikerArrow = view;
    guideOfferToLikerArrowView = view;
    // A separate listener instance for the arrow. The debounce's enabled flag is shared by all
    // such listeners, so tapping the guide and the arrow in the same burst runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOfferToLikerGuideTapped();
      }
    });
  }

  @Override
  public void unbind() {
    TransactionOperationsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promoteButton = null;
    target.promoteButtonTapArea = null;
    target.editButton = null;
    target.editButtonTapArea = null;
    target.orderStatusButton = null;
    target.orderStatusButtonTapArea = null;
    target.offerToLikersExpirationInfo = null;
    target.offerToLikersExpirationDate = null;
    target.guideOfferToLiker = null;
    target.guideOfferToLikerArrow = null;

    // Works after the target's fields are nulled because these views are held here and not read
    // back from the target.
    guideOfferToLikerView.setOnClickListener(null);
    guideOfferToLikerView = null;
    guideOfferToLikerArrowView.setOnClickListener(null);
    guideOfferToLikerArrowView = null;
  }
}
