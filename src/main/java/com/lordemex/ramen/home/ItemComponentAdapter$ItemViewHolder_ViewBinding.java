/*
 * Sets ItemComponentAdapter.ItemViewHolder's cell field from its layout when ButterKnife binds the
 * holder. unbind only drops the holder reference.
 */
package com.lordemex.ramen.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.itemcell.ItemCellView;

/** Binds ItemComponentAdapter.ItemViewHolder's cell (layouts model_item_cell, model_polaroid_item_cell). */
public class ItemComponentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ItemComponentAdapter.ItemViewHolder target;

  public ItemComponentAdapter$ItemViewHolder_ViewBinding(ItemComponentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Throws if source has no item_cell view or that view is not an ItemCellView.
    target.itemCellView = Utils.findRequiredViewAsType(source, R.id.item_cell, "field 'itemCellView'", ItemCellView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
