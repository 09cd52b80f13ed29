/*
 * Binds the recycler list and title text of a trending-items view and nulls both on unbind, which
 * throws if called twice.
 */
package com.lordemex.ramen.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class TrendingItemsView_ViewBinding implements Unbinder {
  private TrendingItemsView target;

  public TrendingItemsView_ViewBinding(TrendingItemsView target, View source) {
    this.target = target;

    // Fails with IllegalStateException if trending_items is absent under source or is not an
    // androidx RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.trending_items, "field 'recycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    TrendingItemsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.title = null;
  }
}
