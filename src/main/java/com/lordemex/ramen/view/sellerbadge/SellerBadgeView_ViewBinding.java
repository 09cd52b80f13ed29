/*
 * Wires a SellerBadgeView to its help icon and its badge RecyclerView by looking them up by id in
 * the source view; unbind drops both references and can run only once.
 */
package com.lordemex.ramen.view.sellerbadge;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SellerBadgeView_ViewBinding implements Unbinder {
  private SellerBadgeView target;

  public SellerBadgeView_ViewBinding(SellerBadgeView target, View source) {
    this.target = target;

    target.helpIcon = Utils.findRequiredViewAsType(source, R.id.help_icon, "field 'helpIcon'", ImageView.class);
    // Fails at bind time if the id is absent or the view is not a RecyclerView, so a layout change
    // shows up here.
    target.sellerBadgeRecycler = Utils.findRequiredViewAsType(source, R.id.seller_badge_recycler, "field 'sellerBadgeRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SellerBadgeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call hits the check above.
    this.target = null;

    target.helpIcon = null;
    target.sellerBadgeRecycler = null;
  }
}
