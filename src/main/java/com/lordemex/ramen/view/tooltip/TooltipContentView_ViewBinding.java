/*
 * Binds a TooltipContentView's message text and close image from its layout by id, and unbind
 * releases both; a second unbind throws.
 */
package com.lordemex.ramen.view.tooltip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class TooltipContentView_ViewBinding implements Unbinder {
  private TooltipContentView target;

  public TooltipContentView_ViewBinding(TooltipContentView target, View source) {
    this.target = target;

    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // The close field binds the view with id close_button; the quoted field name is used only in
    // the error when that view is missing or of another type.
    target.close = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    TooltipContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.close = null;
  }
}
