/*
 * Fills ConfirmationToast's image, title and description fields from the views with ids image,
 * title and description under source. It fails fast with an exception naming the field if any of
 * them is absent or of the wrong type. unbind clears the binding's own reference first, then the
 * three fields.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class ConfirmationToast_ViewBinding implements Unbinder {
  private ConfirmationToast target;

  public ConfirmationToast_ViewBinding(ConfirmationToast target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmationToast target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.description = null;
  }
}
