/*
 * Looks up three views under the source and stores them on a PrivatePromoteCompleteView. No clicks
 * are bound, so unbind() only nulls these fields, and it throws if the bindings were already
 * cleared.
 */
package com.lordemex.ramen.promote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class PrivatePromoteCompleteView_ViewBinding implements Unbinder {
  private PrivatePromoteCompleteView target;

  public PrivatePromoteCompleteView_ViewBinding(PrivatePromoteCompleteView target, View source) {
    this.target = target;

    // root is an untyped View; description and expireNote must be TextViews or binding throws.
    target.root = Utils.findRequiredView(source, R.id.promote_private_complete_root, "field 'root'");
    target.description = Utils.findRequiredViewAsType(source, R.id.complete_description, "field 'description'", TextView.class);
    target.expireNote = Utils.findRequiredViewAsType(source, R.id.complete_description_expire, "field 'expireNote'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivatePromoteCompleteView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.description = null;
    target.expireNote = null;
  }
}
