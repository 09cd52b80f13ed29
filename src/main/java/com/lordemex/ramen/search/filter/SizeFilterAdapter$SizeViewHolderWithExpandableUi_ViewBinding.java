/*
 * Fills the six view fields of a size row holder from the row's views and clears them again on
 * unbind. checkbox, checkLabel and checkDescription are class-checked, while selectionIndicator,
 * blank and divider are accepted as any View. A second unbind throws, because the first one nulls
 * target.
 */
package com.lordemex.ramen.search.filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SizeFilterAdapter$SizeViewHolderWithExpandableUi_ViewBinding implements Unbinder {
  private SizeFilterAdapter.SizeViewHolderWithExpandableUi target;

  public SizeFilterAdapter$SizeViewHolderWithExpandableUi_ViewBinding(SizeFilterAdapter.SizeViewHolderWithExpandableUi target,
      View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from source, so a row layout lacking any of
    // these six ids fails when the holder is created.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.checkLabel = Utils.findRequiredViewAsType(source, R.id.check_label, "field 'checkLabel'", TextView.class);
    target.checkDescription = Utils.findRequiredViewAsType(source, R.id.check_description, "field 'checkDescription'", TextView.class);
    target.selectionIndicator = Utils.findRequiredView(source, R.id.selection_indicator, "field 'selectionIndicator'");
    target.blank = Utils.findRequiredView(source, R.id.blank, "field 'blank'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    SizeFilterAdapter.SizeViewHolderWithExpandableUi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.checkLabel = null;
    target.checkDescription = null;
    target.selectionIndicator = null;
    target.blank = null;
    target.divider = null;
  }
}
