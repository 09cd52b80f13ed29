/*
 * Looks up ColumnSwitchHeader's item-count label and its grid and single-column check boxes under
 * source, then nulls them on unbind. Each lookup throws IllegalStateException when the id is
 * absent or the view has another type.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class ColumnSwitchHeader_ViewBinding implements Unbinder {
  private ColumnSwitchHeader target;

  public ColumnSwitchHeader_ViewBinding(ColumnSwitchHeader target, View source) {
    this.target = target;

    target.itemCounts = Utils.findRequiredViewAsType(source, R.id.item_counts, "field 'itemCounts'", TextView.class);
    // Both column switches must be CheckBox instances in the layout, or the class check fails
    // here.
    target.gridColumn = Utils.findRequiredViewAsType(source, R.id.grid_column, "field 'gridColumn'", CheckBox.class);
    target.singleColumn = Utils.findRequiredViewAsType(source, R.id.single_column, "field 'singleColumn'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ColumnSwitchHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCounts = null;
    target.gridColumn = null;
    target.singleColumn = null;
  }
}
