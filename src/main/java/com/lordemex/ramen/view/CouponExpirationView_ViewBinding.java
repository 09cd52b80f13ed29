/*
 * Binds CouponExpirationView's root group, counter and unit texts, countdown Group and expired
 * label from a layout root, and clears them in unbind. The constructor stores target first so that
 * unbind can find it later. unbind throws IllegalStateException if the bindings were already
 * cleared.
 */
package com.lordemex.ramen.view;

import androidx.constraintlayout.widget.Group;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class CouponExpirationView_ViewBinding implements Unbinder {
  private CouponExpirationView target;

  public CouponExpirationView_ViewBinding(CouponExpirationView target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.counter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'counter'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    // countdown_group must be a ConstraintLayout Group, the widget that applies visibility to a
    // set of referenced views.
    target.countDownGroup = Utils.findRequiredViewAsType(source, R.id.countdown_group, "field 'countDownGroup'", Group.class);
    target.expired = Utils.findRequiredViewAsType(source, R.id.expired, "field 'expired'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponExpirationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.counter = null;
    target.unit = null;
    target.countDownGroup = null;
    target.expired = null;
  }
}
