/*
 * Finds the fragment's React root view and progress bar in the inflated layout by id, failing if
 * either is missing or has the wrong type. unbind clears both fields, and calling it a second time
 * throws.
 */
package com.lordemex.ramen.react;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.facebook.react.ReactRootView;
import com.lordemex.ramen.R;

import butterknife.internal.Utils;

public class ReactFragment_ViewBinding implements Unbinder {
  private ReactFragment target;

  public ReactFragment_ViewBinding(ReactFragment target, View source) {
    this.target = target;

    target.reactView = Utils.findRequiredViewAsType(source, R.id.react, "field 'reactView'", ReactRootView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ReactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reactView = null;
    target.progress = null;
  }
}
