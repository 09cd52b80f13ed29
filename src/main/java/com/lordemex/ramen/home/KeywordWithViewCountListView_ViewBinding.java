/*
 * Sets KeywordWithViewCountListView's two entry fields from its layout when ButterKnife binds it.
 * unbind only drops the reference to the view and leaves the fields set.
 */
package com.lordemex.ramen.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** Binds KeywordWithViewCountListView's views (layout view_keyworrd_with_view_count_list_item). */
public class KeywordWithViewCountListView_ViewBinding implements Unbinder {
  private KeywordWithViewCountListView target;

  public KeywordWithViewCountListView_ViewBinding(KeywordWithViewCountListView target, View source) {
    this.target = target;

    // Both ids are required: a missing view, or one of another type, fails here at bind time
    // instead of on first use.
    target.item1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'item1'", KeywordWithViewCountView.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.item_2, "field 'item2'", KeywordWithViewCountView.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, calling unbind again throws.
    target = null;
  }
}
