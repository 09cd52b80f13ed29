/*
 * Connects EncourageSaveSearchDialog's item-name view to its field and its save and close buttons
 * to the dialog's handlers, using ButterKnife's helpers.
 */
package com.lordemex.ramen.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class EncourageSaveSearchDialog_ViewBinding implements Unbinder {
  public EncourageSaveSearchDialog_ViewBinding(final EncourageSaveSearchDialog target, View source) {
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    source.findViewById(R.id.save_button).setOnClickListener(v -> target.onSaveButtonClicked());
    source.findViewById(R.id.close_button).setOnClickListener(v -> target.onCloseClicked());
  }

  /**
   * Nothing to release here, because this binding keeps no reference to the dialog.
   */
  @Override
  public void unbind() {
  }
}
