/*
 * Looks up SearchFragment's recent-search list, recently viewed items, suggested categories and
 * their controls in the fragment's view and assigns them to its fields. It holds the fragment
 * until unbind.
 */
package com.lordemex.ramen.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.HorizontalListView;

/**
 * Binds SearchFragment's @BindView fields to its layout (ButterKnife finds it by name at run time).
 */
public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can drop it.
   */
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view_recents, "field 'listView'", RecyclerView.class);
    target.recentlyViewedItemView = Utils.findRequiredViewAsType(source, R.id.recently_viewed, "field 'recentlyViewedItemView'", HorizontalListView.class);
    target.recentSearchViewStateBtn = Utils.findRequiredViewAsType(source, R.id.view_state, "field 'recentSearchViewStateBtn'", TextView.class);
    target.clearRecent = Utils.findRequiredViewAsType(source, R.id.clear_recent, "field 'clearRecent'", TextView.class);
    // Looked up as a plain View, so any view type may carry this id.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.suggestedCategories = Utils.findRequiredViewAsType(source, R.id.suggested_categories, "field 'suggestedCategories'", RecyclerView.class);
    target.suggestedCategoryTitle = Utils.findRequiredViewAsType(source, R.id.suggested_category_title, "field 'suggestedCategoryTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Only this binding's reference is dropped; the fragment's fields still point at their views.
    target = null;
  }
}
