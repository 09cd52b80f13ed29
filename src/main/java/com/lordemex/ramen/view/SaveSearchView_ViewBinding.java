/*
 * Binds SaveSearchView's saveSearchBtn to the save_search_button view in source and clears it in
 * unbind.
 */
package com.lordemex.ramen.view;

import android.view.View;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SaveSearchView_ViewBinding implements Unbinder {
  private SaveSearchView target;

  public SaveSearchView_ViewBinding(SaveSearchView target, View source) {
    this.target = target;

    // save_search_button must be a SwitchCompat or a subclass, otherwise binding throws.
    target.saveSearchBtn = Utils.findRequiredViewAsType(source, R.id.save_search_button, "field 'saveSearchBtn'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    SaveSearchView target = this.target;
    // unbind is single-use: once target is set to null, any further call throws
    // IllegalStateException with "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveSearchBtn = null;
  }
}
