/*
 * Fills a saved search row's holder with four views found by id in the row: the title, the remove
 * icon, the criteria text and the new-items count. Each lookup is required, so a layout without
 * one of these ids fails at binding, naming the field.
 */
package com.lordemex.ramen.search.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SavedSearchHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SavedSearchHomeAdapter$ViewHolder_ViewBinding(SavedSearchHomeAdapter.ViewHolder target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.saved_search_title, "field 'title'", TextView.class);
    target.removeSaved = Utils.findRequiredViewAsType(source, R.id.remove_saved, "field 'removeSaved'", ImageView.class);
    target.criteria = Utils.findRequiredViewAsType(source, R.id.criteria, "field 'criteria'", TextView.class);
    target.itemsCount = Utils.findRequiredViewAsType(source, R.id.items_count, "field 'itemsCount'", TextView.class);
  }

  /**
   * Nothing to release: no reference to the holder is kept, so its fields stay set after
   * unbinding.
   */
  @Override
  public void unbind() {
  }
}
