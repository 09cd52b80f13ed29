/*
 * Binds the free-reward progress screen: its reward list, progress view, guide text, completed and
 * in-progress groups, and listing button label. Debounced listeners route taps on the
 * start-listing, browse-items and close views to the activity's sell-another, browse and close
 * handlers.
 */
package com.lordemex.ramen.sell.view;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.FreeRewardProgressView;

public final class FreeRewardProgressActivity_ViewBinding implements Unbinder {
  private FreeRewardProgressActivity target;

  private View startListingView;

  private View browseItemView;

  private View closeView;

  public FreeRewardProgressActivity_ViewBinding(final FreeRewardProgressActivity target,
      View source) {
    this.target = target;

    View view;
    target.rewardItems = Utils.findRequiredViewAsType(source, R.id.reward_items, "field 'rewardItems'", RecyclerView.class);
    target.freeRewardProgress = Utils.findRequiredViewAsType(source, R.id.freeRewardProgress, "field 'freeRewardProgress'", FreeRewardProgressView.class);
    target.guideMessage = Utils.findRequiredViewAsType(source, R.id.free_reward_guide_message, "field 'guideMessage'", TextView.class);
    // Both Group fields are ConstraintLayout groups, which show or hide their referenced views
    // together.
    target.groupComplete = Utils.findRequiredViewAsType(source, R.id.group_complete, "field 'groupComplete'", Group.class);
    target.groupProgress = Utils.findRequiredViewAsType(source, R.id.group_progress, "field 'groupProgress'", Group.class);
    target.listingBtnTxt = Utils.findRequiredViewAsType(source, R.id.listing_btn_text, "field 'listingBtnTxt'", TextView.class);
    // The start-listing, browse-item and close views are only wired for clicks. The activity gets
    // no field for them, and they are kept here in their own fields.
    view = Utils.findRequiredView(source, R.id.free_reward_start_listing, "method 'onSellAnother'");
    startListingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSellAnother();
      }
    });
    view = Utils.findRequiredView(source, R.id.free_reward_browse_item, "method 'onBrowseItems'");
    browseItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrowseItems();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    // Drops just the activity reference, so the listeners set above stay attached and a second
    // call does not throw.
    target = null;
  }
}
