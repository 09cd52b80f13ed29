/*
 * Connects a SearchSortActivity to its layout. toolbar and sortList are assigned from required,
 * class-checked views, and the back view gets a debounced click listener calling onBackClicked.
 * unbind clears those fields and the listener, and throws if called twice.
 */
package com.lordemex.ramen.search.filter;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SearchSortActivity_ViewBinding implements Unbinder {
  private SearchSortActivity target;

  /**
   * Kept only so unbind can detach the back button's listener, since the activity has no field for
   * that view.
   */
  private View backView;

  public SearchSortActivity_ViewBinding(final SearchSortActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sortList = Utils.findRequiredViewAsType(source, R.id.sort_list, "field 'sortList'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.sortList = null;

    // The listener's closure holds the activity, so it is removed to release that reference.
    backView.setOnClickListener(null);
    backView = null;
  }
}
