/*
 * Fills FreeRewardItemView's reward list, two untyped action views and two TextViews from source
 * by id, and unbind reverses it once. Every field is required, so a layout lacking any of the five
 * ids fails at construction rather than later when the field is used.
 */
package com.lordemex.ramen.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class FreeRewardItemView_ViewBinding implements Unbinder {
  private FreeRewardItemView target;

  public FreeRewardItemView_ViewBinding(FreeRewardItemView target, View source) {
    this.target = target;

    target.rewardItemsView = Utils.findRequiredViewAsType(source, R.id.reward_items, "field 'rewardItemsView'", RecyclerView.class);
    // browseItems and startListing are bound as plain Views, so their layouts may use any widget
    // type for these ids.
    target.browseItems = Utils.findRequiredView(source, R.id.free_reward_browse_items, "field 'browseItems'");
    target.startListing = Utils.findRequiredView(source, R.id.free_reward_start_listing, "field 'startListing'");
    target.faq = Utils.findRequiredViewAsType(source, R.id.reward_faq, "field 'faq'", TextView.class);
    target.startListingText = Utils.findRequiredViewAsType(source, R.id.start_listing_text, "field 'startListingText'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeRewardItemView target = this.target;
    // Guard against a double unbind: the second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardItemsView = null;
    target.browseItems = null;
    target.startListing = null;
    target.faq = null;
    target.startListingText = null;
  }
}
