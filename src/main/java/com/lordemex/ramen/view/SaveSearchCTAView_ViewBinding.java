/*
 * Binds SaveSearchCTAView's getNotified TextView, getNotifiedActive LinearLayout and two untyped
 * bottom views from source, failing at construction if any id is absent.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SaveSearchCTAView_ViewBinding implements Unbinder {
  private SaveSearchCTAView target;

  public SaveSearchCTAView_ViewBinding(SaveSearchCTAView target, View source) {
    this.target = target;

    target.getNotified = Utils.findRequiredViewAsType(source, R.id.get_notified, "field 'getNotified'", TextView.class);
    target.getNotifiedActive = Utils.findRequiredViewAsType(source, R.id.get_notified_active, "field 'getNotifiedActive'", LinearLayout.class);
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.bottomBackground = Utils.findRequiredView(source, R.id.bottom_background, "field 'bottomBackground'");
  }

  @Override
  public void unbind() {
    // Drops only this binding's reference; the target's four fields keep their views, and repeated
    // calls do not throw.
    target = null;
  }
}
