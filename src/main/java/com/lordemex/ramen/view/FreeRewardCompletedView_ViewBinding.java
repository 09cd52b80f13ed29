/*
 * Binds FreeRewardCompletedView's browseItem to the free_reward_browse_item view, failing at
 * construction if it is absent.
 */
package com.lordemex.ramen.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class FreeRewardCompletedView_ViewBinding implements Unbinder {
  private FreeRewardCompletedView target;

  public FreeRewardCompletedView_ViewBinding(FreeRewardCompletedView target, View source) {
    this.target = target;

    target.browseItem = Utils.findRequiredView(source, R.id.free_reward_browse_item, "field 'browseItem'");
  }

  @Override
  public void unbind() {
    // Drops only this binding's reference: browseItem keeps its view, and calling unbind again
    // does not throw.
    target = null;
  }
}
