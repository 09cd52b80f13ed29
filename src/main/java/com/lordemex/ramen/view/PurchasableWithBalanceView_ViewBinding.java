/*
 * Binds PurchasableWithBalanceView's recycler, title, balance and see-all views from a layout root
 * and nulls them in unbind. The title field is found under discover_title. Each lookup throws
 * IllegalStateException on a missing id or a wrong class, and unbind throws it on a second call.
 */
package com.lordemex.ramen.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class PurchasableWithBalanceView_ViewBinding implements Unbinder {
  private PurchasableWithBalanceView target;

  public PurchasableWithBalanceView_ViewBinding(PurchasableWithBalanceView target, View source) {
    this.target = target;

    // recycler must be an androidx RecyclerView under the id recycler.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.discover_title, "field 'title'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.seeAll = Utils.findRequiredViewAsType(source, R.id.see_all, "field 'seeAll'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchasableWithBalanceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.title = null;
    target.balance = null;
    target.seeAll = null;
  }
}
