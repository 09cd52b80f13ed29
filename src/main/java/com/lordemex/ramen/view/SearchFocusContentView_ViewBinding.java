/*
 * Binds SearchFocusContentView's searchBar, the search_bar_background ImageView, and
 * searchBarHint, a TextView, from source, and nulls both in unbind.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SearchFocusContentView_ViewBinding implements Unbinder {
  private SearchFocusContentView target;

  public SearchFocusContentView_ViewBinding(SearchFocusContentView target, View source) {
    this.target = target;

    // The bar background is typed as ImageView, so a plain View or a layout with that id makes
    // construction throw.
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar_background, "field 'searchBar'", ImageView.class);
    target.searchBarHint = Utils.findRequiredViewAsType(source, R.id.search_bar_hint, "field 'searchBarHint'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFocusContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBar = null;
    target.searchBarHint = null;
  }
}
