/*
 * Binds AutoRotationView's list field to the RecyclerView with id recyclerView_horizontalList
 * under source, and unbind reverses it. Construction throws if that id is missing or is not a
 * RecyclerView. unbind may run once; a later call throws IllegalStateException.
 */
package com.lordemex.ramen.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class AutoRotationView_ViewBinding implements Unbinder {
  private AutoRotationView target;

  public AutoRotationView_ViewBinding(AutoRotationView target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.recyclerView_horizontalList, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AutoRotationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
