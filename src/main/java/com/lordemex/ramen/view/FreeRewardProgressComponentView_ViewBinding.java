/*
 * Binds a FreeRewardProgressView, two TextViews and an untyped divider from source into
 * FreeRewardProgressComponentView.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class FreeRewardProgressComponentView_ViewBinding implements Unbinder {
  private FreeRewardProgressComponentView target;

  public FreeRewardProgressComponentView_ViewBinding(
      FreeRewardProgressComponentView target, View source) {
    this.target = target;

    // freeRewardProgressView must be a FreeRewardProgressView instance or subclass, otherwise
    // construction throws.
    target.progress = Utils.findRequiredViewAsType(source, R.id.freeRewardProgressView, "field 'progress'", FreeRewardProgressView.class);
    target.welcomeMessage = Utils.findRequiredViewAsType(source, R.id.welcome_message, "field 'welcomeMessage'", TextView.class);
    target.offerStatement = Utils.findRequiredViewAsType(source, R.id.offer_statement, "field 'offerStatement'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    // Drops only the reference held here; the four fields on the target keep their views, and
    // repeated calls do not throw.
    target = null;
  }
}
