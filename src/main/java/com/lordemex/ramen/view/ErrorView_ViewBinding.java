/*
 * Binds ErrorView's root field to the view with id root under source and clears it in unbind,
 * which throws IllegalStateException if the bindings were already cleared.
 */
package com.lordemex.ramen.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class ErrorView_ViewBinding implements Unbinder {
  private ErrorView target;

  public ErrorView_ViewBinding(ErrorView target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    ErrorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
  }

}
