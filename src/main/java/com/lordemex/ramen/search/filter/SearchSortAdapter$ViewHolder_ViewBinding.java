/*
 * Attaches the sort row's CheckMarkView to a SearchSortAdapter.ViewHolder and clears it again on
 * unbind. A second unbind throws, because the first one nulls target.
 */
package com.lordemex.ramen.search.filter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.CheckMarkView;

public class SearchSortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchSortAdapter.ViewHolder target;

  public SearchSortAdapter$ViewHolder_ViewBinding(SearchSortAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks sort_check_box or if that view is not a CheckMarkView.
    target.checkMarkView = Utils.findRequiredViewAsType(source, R.id.sort_check_box, "field 'checkMarkView'", CheckMarkView.class);
  }

  @Override
  public void unbind() {
    SearchSortAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkMarkView = null;
  }
}
