/*
 * Binds the focus ImageView inside a FocusView on construction and nulls that field on unbind,
 * which throws if the bindings were already cleared.
 */
package com.lordemex.ramen.camera;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class FocusView_ViewBinding implements Unbinder {
  private FocusView target;

  public FocusView_ViewBinding(FocusView target, View source) {
    this.target = target;

    target.focus = Utils.findRequiredViewAsType(source, R.id.focus, "field 'focus'", ImageView.class);
  }

  @Override
  public void unbind() {
    FocusView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.focus = null;
  }
}
