/*
 * Assigns the hashtag_tags FlexboxLayout to the target's hashTags field. The lookup throws if the
 * id is missing or is not a FlexboxLayout, and unbind may run only once.
 */
package com.lordemex.ramen.detail;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;
import com.lordemex.ramen.R;

public final class ItemHashTagsView_ViewBinding implements Unbinder {
  private ItemHashTagsView target;

  public ItemHashTagsView_ViewBinding(ItemHashTagsView target, View source) {
    this.target = target;

    target.hashTags = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hashtag_tags, "field 'hashTags'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;
  }
}
