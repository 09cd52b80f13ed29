/*
 * Butter Knife view binding that assigns a store review holder's title, content, star view, date
 * and note from the required views in source.
 */
package com.lordemex.ramen.home;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.StoreReviewStarView;

/** Binds StoreReviewComponentAdapter.StoreReviewViewHolder's views (layout view_store_review). */
public class StoreReviewComponentAdapter$StoreReviewViewHolder_ViewBinding implements Unbinder {
  private StoreReviewComponentAdapter.StoreReviewViewHolder target;

  public StoreReviewComponentAdapter$StoreReviewViewHolder_ViewBinding(StoreReviewComponentAdapter.StoreReviewViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // starView is the project's StoreReviewStarView, so the layout's starView id must hold that
    // widget or this lookup throws, as the other lookups do for a missing id or a view that is not
    // a TextView.
    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", StoreReviewStarView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws; only the holder reference is dropped, and the five views remain
    // assigned.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
