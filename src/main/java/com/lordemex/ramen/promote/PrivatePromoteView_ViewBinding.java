/*
 * Binds a PrivatePromoteView. It stores the current price text, the liked-users RecyclerView, a
 * more icon, the price input and the apply-offer button, and sends taps on apply-offer and close
 * to applyOffer() and onClosedButtonClicked(). The close button lives only in this binding.
 * unbind() nulls the five fields and removes both listeners, and it can run only once.
 */
package com.lordemex.ramen.promote;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.EditTextBackEvent;

public final class PrivatePromoteView_ViewBinding implements Unbinder {
  private PrivatePromoteView target;

  private View applyOfferButtonView;

  private View closeButtonView;

  public PrivatePromoteView_ViewBinding(final PrivatePromoteView target, View source) {
    this.target = target;

    View view;
    target.currentPriceValue = Utils.findRequiredViewAsType(source, R.id.current_price_value, "field 'currentPriceValue'", TextView.class);
    target.likedUsersList = Utils.findRequiredViewAsType(source, R.id.liked_users, "field 'likedUsersList'", RecyclerView.class);
    // moreIcon is kept as an untyped View, so any widget may sit under more_icon.
    target.moreIcon = Utils.findRequiredView(source, R.id.more_icon, "field 'moreIcon'");
    target.priceInput = Utils.findRequiredViewAsType(source, R.id.price_input, "field 'priceInput'", EditTextBackEvent.class);
    // This view is looked up once for two roles: castView checks it is a TextView for the field,
    // and the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.apply_offer_button, "field 'applyOfferButton' and method 'applyOffer'");
    target.applyOfferButton = Utils.castView(view, R.id.apply_offer_button, "field 'applyOfferButton'", TextView.class);
    applyOfferButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyOffer();
      }
    });
    // Close is bound only for its click, so the view is held in closeButtonView and not on the
    // target.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onClosedButtonClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClosedButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PrivatePromoteView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPriceValue = null;
    target.likedUsersList = null;
    target.moreIcon = null;
    target.priceInput = null;
    target.applyOfferButton = null;

    applyOfferButtonView.setOnClickListener(null);
    applyOfferButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
