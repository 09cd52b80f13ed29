/*
 * Binds a StoreReviewModel's title text and rotating view fields from the given view. Neither gets
 * a listener, so unbind only nulls them.
 */
package com.lordemex.ramen.epoxy.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.AutoRotationView;

public class StoreReviewModel_ViewBinding implements Unbinder {
  private StoreReviewModel target;

  public StoreReviewModel_ViewBinding(StoreReviewModel target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or of the wrong type, quoting the field name in the
    // message.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.autoRotationView = Utils.findRequiredViewAsType(source, R.id.auto_rotation_view, "field 'autoRotationView'", AutoRotationView.class);
  }

  @Override
  public void unbind() {
    StoreReviewModel target = this.target;
    // Repeated unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.autoRotationView = null;
  }
}
