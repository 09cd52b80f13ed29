/*
 * Binds SearchHeader's back and clear ImageViews, the searchBox text field, the filter TextView
 * and the searchFacets RecyclerView from source. All five are required and typed. unbind nulls
 * them after clearing its own reference, so it may run only once.
 */
package com.lordemex.ramen.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SearchHeader_ViewBinding implements Unbinder {
  private SearchHeader target;

  public SearchHeader_ViewBinding(SearchHeader target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // search_box has to be an AutoCompleteTextView or a subclass of it, otherwise binding throws
    // naming searchBox.
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", AutoCompleteTextView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'clear'", ImageView.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter_button, "field 'filter'", TextView.class);
    target.searchFacets = Utils.findRequiredViewAsType(source, R.id.search_facets, "field 'searchFacets'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.searchBox = null;
    target.clear = null;
    target.filter = null;
    target.searchFacets = null;
  }
}
