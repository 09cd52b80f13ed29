/*
 * Fills SavedSearchCarouselViewHolder's view fields from a layout root and clears them again,
 * following ButterKnife's Unbinder contract. The constructor resolves each id inside source.
 * unbind drops the holder reference first and then every field, so the views are no longer held by
 * the holder.
 */
package com.lordemex.ramen.search;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SavedSearchCarouselViewHolder_ViewBinding implements Unbinder {
  private SavedSearchCarouselViewHolder target;

  public SavedSearchCarouselViewHolder_ViewBinding(SavedSearchCarouselViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and checks its class. It throws
    // IllegalStateException if the id is absent or the view is of another type, and the quoted
    // field name appears in that message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle_view, "field 'subtitle'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'seeMore'", TextView.class);
    target.newItemsCount = Utils.findRequiredViewAsType(source, R.id.items_count, "field 'newItemsCount'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", TextView.class);
    // removeSaved is looked up without a type check, so any View under remove_saved is accepted.
    target.removeSaved = Utils.findRequiredView(source, R.id.remove_saved, "field 'removeSaved'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_items_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SavedSearchCarouselViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.subtitle = null;
    target.seeMore = null;
    target.newItemsCount = null;
    target.noResults = null;
    target.removeSaved = null;
    target.recyclerView = null;
  }
}
