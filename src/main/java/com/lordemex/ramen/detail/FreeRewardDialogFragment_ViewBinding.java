/*
 * Binds a progress view, title, image, listing label and a constraint Group into the fragment,
 * then attaches four click handlers: browse items, start listing, FAQ and close. unbind reverses
 * both parts, first nulling the target's view fields and then detaching and dropping each
 * clickable view. The constructor must finish before any tap can reach the target, and a second
 * unbind throws.
 */
package com.lordemex.ramen.detail;

import androidx.constraintlayout.widget.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.FreeRewardProgressView;

public final class FreeRewardDialogFragment_ViewBinding implements Unbinder {
  private FreeRewardDialogFragment target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners. They are not
   * assigned on the target.
   */
  private View browseItemsView;

  private View startListingView;

  private View faqView;

  private View closeView;

  public FreeRewardDialogFragment_ViewBinding(final FreeRewardDialogFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable lookup. Its value is copied into the matching field
    // before the next lookup overwrites it.
    View view;
    target.freeRewardProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.freeRewardProgress, "field 'freeRewardProgress'", FreeRewardProgressView.class);
    target.freeRewardModalTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.reward_modal_title, "field 'freeRewardModalTitle'", TextView.class);
    target.freeRewardItemImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.reward_item_image, "field 'freeRewardItemImage'", ImageView.class);
    target.listingBtnTxt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.listing_btn_text, "field 'listingBtnTxt'", TextView.class);
    // The view with id group is cast to a ConstraintLayout Group, which lets the fragment set
    // visibility on several referenced views at once.
    target.firstListingViewGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.group, "field 'firstListingViewGroup'", Group.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.free_reward_browse_items, "method 'browseItems'");
    browseItemsView = view;
    // Each handler is debounced, so two quick taps on different buttons in this binding cannot
    // both run in the same moment.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.browseItems();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.free_reward_start_listing, "method 'startListing'");
    startListingView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startListing();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.reward_faq, "method 'openFaq'");
    faqView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFaq();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so the target's fields can still be nulled after this.target has been
    // cleared.
    FreeRewardDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.freeRewardProgress = null;
    target.freeRewardModalTitle = null;
    target.freeRewardItemImage = null;
    target.listingBtnTxt = null;
    target.firstListingViewGroup = null;

    // The listeners are removed before the references are dropped. Otherwise the views would keep
    // the captured fragment reachable.
    browseItemsView.setOnClickListener(null);
    browseItemsView = null;
    startListingView.setOnClickListener(null);
    startListingView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
