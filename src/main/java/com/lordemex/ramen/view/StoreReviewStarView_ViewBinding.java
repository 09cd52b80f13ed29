/*
 * Binds the five star images of a store review star view from ids star1 to star5 under a source
 * view and clears them on unbind.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class StoreReviewStarView_ViewBinding implements Unbinder {
  private StoreReviewStarView target;

  public StoreReviewStarView_ViewBinding(StoreReviewStarView target, View source) {
    this.target = target;

    // Lookups run in order star1 to star5; the first missing or wrongly typed one throws, leaving
    // any later fields unset.
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", ImageView.class);
    target.star5 = Utils.findRequiredViewAsType(source, R.id.star5, "field 'star5'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoreReviewStarView target = this.target;
    // Only the first unbind passes this check, since the next line nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
  }
}
