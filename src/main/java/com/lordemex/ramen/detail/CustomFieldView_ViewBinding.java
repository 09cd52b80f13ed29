/*
 * Assigns the title and description TextViews from the source layout into the target. Both ids
 * must exist and both views must be TextViews, or construction throws.
 */
package com.lordemex.ramen.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

public final class CustomFieldView_ViewBinding implements Unbinder {
  private CustomFieldView target;

  public CustomFieldView_ViewBinding(CustomFieldView target, View source) {
    this.target = target;

    // The ids are looked up under source, so source must be the view hierarchy that holds both
    // children.
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;
  }
}
