/*
 * Butter Knife view binding that assigns a balance holder's main and sub labels and values, four
 * TextViews, from the required views in source.
 */
package com.lordemex.ramen.home;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** Binds UserBalanceComponentAdapter.UserBalanceHolder's views (layout view_user_balance_item). */
public class UserBalanceComponentAdapter$UserBalanceHolder_ViewBinding implements Unbinder {
  private UserBalanceComponentAdapter.UserBalanceHolder target;

  public UserBalanceComponentAdapter$UserBalanceHolder_ViewBinding(UserBalanceComponentAdapter.UserBalanceHolder target, View source) {
    this.target = target;

    // The four lookups run in the order main_text, main_value, sub_text, sub_value; the first that
    // finds no view or a non-TextView throws, leaving the later fields unset.
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    target.mainValue = Utils.findRequiredViewAsType(source, R.id.main_value, "field 'mainValue'", TextView.class);
    target.subText = Utils.findRequiredViewAsType(source, R.id.sub_text, "field 'subText'", TextView.class);
    target.subValue = Utils.findRequiredViewAsType(source, R.id.sub_value, "field 'subValue'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
