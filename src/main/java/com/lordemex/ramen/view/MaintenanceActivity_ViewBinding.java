/*
 * Binds MaintenanceActivity's title and description TextViews and wires clicks on the close view
 * to onCloseTapped. The close view is kept in closeButton so unbind can remove the listener, which
 * captures the activity. unbind nulls the two text fields, detaches that listener and drops
 * closeButton.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class MaintenanceActivity_ViewBinding implements Unbinder {
  private MaintenanceActivity target;

  private View closeButton;

  public MaintenanceActivity_ViewBinding(final MaintenanceActivity target, View source) {
    this.target = target;

    target.maintenanceDesc = Utils.findRequiredViewAsType(source, R.id.maintenance_description, "field 'maintenanceDesc'", TextView.class);
    target.maintenanceTitle = Utils.findRequiredViewAsType(source, R.id.maintenance_title, "field 'maintenanceTitle'", TextView.class);
    View view;
    // The description names the method, so a missing close id produces an error mentioning
    // 'onCloseTapped'.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseTapped'");
    closeButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its next posted
    // task, so a rapid double tap calls onCloseTapped once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseTapped();
      }
    });
  }

  @Override
  public void unbind() {
    MaintenanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maintenanceDesc = null;
    target.maintenanceTitle = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
