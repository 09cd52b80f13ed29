/*
 * Binds the balance recycler view and the dots container of a user balance view, then nulls both
 * on unbind.
 */
package com.lordemex.ramen.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class UserBalanceView_ViewBinding implements Unbinder {
  private UserBalanceView target;

  public UserBalanceView_ViewBinding(UserBalanceView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_balance_recyclerView, "field 'recyclerView'", RecyclerView.class);
    // dotsView must be a LinearLayout or a subclass of it, otherwise the type check throws naming
    // field 'dotsView'.
    target.dotsView = Utils.findRequiredViewAsType(source, R.id.dots_view, "field 'dotsView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserBalanceView target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.dotsView = null;
  }
}
