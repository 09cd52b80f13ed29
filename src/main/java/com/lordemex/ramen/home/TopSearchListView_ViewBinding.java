/*
 * Binds the two TopSearchView children with ids top_search_1 and top_search_2 onto
 * TopSearchListView's item fields and releases them on unbind.
 */
package com.lordemex.ramen.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class TopSearchListView_ViewBinding implements Unbinder {
  private TopSearchListView target;

  @UiThread
  public TopSearchListView_ViewBinding(TopSearchListView target, View source) {
    this.target = target;

    // Each child must exist and be a TopSearchView, otherwise construction throws.
    target.item1 = Utils.findRequiredViewAsType(source, R.id.top_search_1, "field 'item1'", TopSearchView.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.top_search_2, "field 'item2'", TopSearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopSearchListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws because target is already null.
    this.target = null;

    target.item1 = null;
    target.item2 = null;
  }
}
