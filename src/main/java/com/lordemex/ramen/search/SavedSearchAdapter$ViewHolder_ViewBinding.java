/*
 * Fills a saved-search row holder's four view fields from the row's inflated layout, using
 * ButterKnife's helpers.
 */
package com.lordemex.ramen.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** The saved-search row's views, as SavedSearchAdapter.ViewHolder names them (ButterKnife finds it by name). */
public final class SavedSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Utils.findRequiredViewAsType throws when an id is missing or its view isn't of the given
   * class; the quoted field name goes into that error's message.
   */
  public SavedSearchAdapter$ViewHolder_ViewBinding(SavedSearchAdapter.ViewHolder target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.saved_search_title, "field 'title'", TextView.class);
    target.removeSaved = Utils.findRequiredViewAsType(source, R.id.remove_saved, "field 'removeSaved'", ImageView.class);
    target.criteria = Utils.findRequiredViewAsType(source, R.id.criteria, "field 'criteria'", TextView.class);
    target.itemsCount = Utils.findRequiredViewAsType(source, R.id.items_count, "field 'itemsCount'", TextView.class);
  }

  /**
   * This binding keeps no reference to the holder, so unbinding has nothing to clear.
   */
  @Override
  public void unbind() {
  }
}
