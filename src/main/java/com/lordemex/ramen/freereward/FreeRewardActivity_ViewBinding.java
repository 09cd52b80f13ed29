/*
 * Binds FreeRewardActivity's nine view fields by id, each found under the given root. The
 * one-argument constructor uses the window's decor view as that root, so it must run after the
 * content view is set; otherwise the required views are missing and the constructor throws. Every
 * other field is cast to its declared type, while empty is kept as a plain View. unbind clears
 * only the binding's reference to the activity; the fields keep their views.
 */
package com.lordemex.ramen.freereward;

import android.view.View;
import android.widget.ProgressBar;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.SearchHeader;
import com.lordemex.ramen.view.SuggestView;

/**
 * Binds FreeRewardActivity's @BindView fields to activity_reward (ButterKnife finds it by name at run time).
 */
public class FreeRewardActivity_ViewBinding implements Unbinder {
  private FreeRewardActivity target;

  public FreeRewardActivity_ViewBinding(FreeRewardActivity target) {
    // The decor view holds the whole window, so views set by setContentView are found under it.
    this(target, target.getWindow().getDecorView());
  }

  public FreeRewardActivity_ViewBinding(FreeRewardActivity target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // findRequiredView does no cast, so any view type under this id is accepted.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.l1CategoryView = Utils.findRequiredViewAsType(source, R.id.l1_category_view, "field 'l1CategoryView'", RecyclerView.class);
    target.parentCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.parent_category_recycler_view, "field 'parentCategoryRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.searchHeader = Utils.findRequiredViewAsType(source, R.id.search_header, "field 'searchHeader'", SearchHeader.class);
    target.searchResultView = Utils.findRequiredViewAsType(source, R.id.search_result_view, "field 'searchResultView'", RecyclerView.class);
    target.suggestView = Utils.findRequiredViewAsType(source, R.id.suggest_view, "field 'suggestView'", SuggestView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // ButterKnife 10's Unbinder asks for it; the activity never unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target null, the guard above makes any later call throw.
    target = null;
  }
}
