package com.lordemex.ramen.view;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SaveSearchView_ViewBinding implements Unbinder {
  private SaveSearchView target;

  public SaveSearchView_ViewBinding(SaveSearchView target, View source) {
    this.target = target;

    // save_search_button must be an android.widget.Switch or a subclass, otherwise binding throws.
    target.saveSearchBtn = Utils.findRequiredViewAsType(source, R.id.save_search_button, "field 'saveSearchBtn'", Switch.class);
  }

}
