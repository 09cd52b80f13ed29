/*
 * Fills a card-select row holder's view fields from the inflated row and nulls them on unbind.
 * This constructor is what the holder's ButterKnife.bind call ends up running. CardSelectAdapter
 * reads these fields on every bind, so they are valid only between this constructor and unbind,
 * and unbind throws if it runs twice.
 */
package com.lordemex.ramen.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class CardSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardSelectAdapter.ViewHolder target;

  public CardSelectAdapter$ViewHolder_ViewBinding(CardSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    // container and divider are both typed as RelativeLayout, so the layout must use that class,
    // or a subclass, for them or construction throws.
    target.container = Utils.findRequiredViewAsType(source, R.id.cell_container, "field 'container'", RelativeLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.cardIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'cardIcon'", ImageView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", TextView.class);
    target.billingAddress = Utils.findRequiredViewAsType(source, R.id.billing_address, "field 'billingAddress'", TextView.class);
    target.addNewCard = Utils.findRequiredViewAsType(source, R.id.add_new_card, "field 'addNewCard'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", RelativeLayout.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", ImageView.class);
    // verify is the label the adapter shows only for cards whose verification is in progress.
    target.verify = Utils.findRequiredViewAsType(source, R.id.verify, "field 'verify'", TextView.class);
  }

  @Override
  public void unbind() {
    CardSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.checkbox = null;
    target.cardIcon = null;
    target.cardNumber = null;
    target.billingAddress = null;
    target.addNewCard = null;
    target.divider = null;
    target.deleteButton = null;
    target.verify = null;
  }
}
