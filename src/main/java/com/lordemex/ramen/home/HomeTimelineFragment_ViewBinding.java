/*
 * Connects HomeTimelineFragment to its views and disconnects it again. The constructor looks up
 * six required views by id in source and stores each one in a field of the target. unbind() sets
 * those fields back to null and forgets the target, so it can run only once per binding.
 */
package com.lordemex.ramen.home;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lordemex.ramen.R;
import com.lordemex.ramen.view.ErrorView;
import com.lordemex.ramen.view.HomeTabView;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binds HomeTimelineFragment's views (the fields its @BindView annotations name) from layout fragment_home.
 */
public final class HomeTimelineFragment_ViewBinding implements Unbinder {
  private HomeTimelineFragment target;

  public HomeTimelineFragment_ViewBinding(HomeTimelineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name is used in that error message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_home, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_home, "field 'recyclerView'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_shimmer, "field 'loadingLayout'", ShimmerLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_home, "field 'errorView'", ErrorView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_home, "field 'appBarLayout'", AppBarLayout.class);
    target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTab'", HomeTabView.class);
  }

  @Override
  public void unbind() {
    HomeTimelineFragment target = this.target;
    // A second unbind() on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call to unbind() reaches the check
    // above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.loadingLayout = null;
    target.errorView = null;
    target.appBarLayout = null;
    target.homeTab = null;
  }
}
