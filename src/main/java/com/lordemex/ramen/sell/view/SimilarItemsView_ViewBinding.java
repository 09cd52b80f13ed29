/*
 * Finds the horizontal list of similar items and the divider inside a SimilarItemsView and stores
 * them in its fields. unbind clears both and throws if called again.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.HorizontalListView;

public final class SimilarItemsView_ViewBinding implements Unbinder {
  private SimilarItemsView target;

  public SimilarItemsView_ViewBinding(SimilarItemsView target, View source) {
    this.target = target;

    // The list must be a HorizontalListView, while the divider may be any View.
    target.similarItems = Utils.findRequiredViewAsType(source, R.id.similar_items, "field 'similarItems'", HorizontalListView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

  @Override
  public void unbind() {
    SimilarItemsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.similarItems = null;
    target.divider = null;
  }
}
