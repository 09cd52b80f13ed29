/*
 * Attaches CtaView's button, a TextView, and its borderView, any View, from source, then nulls
 * both on unbind.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class CtaView_ViewBinding implements Unbinder {
  private CtaView target;

  public CtaView_ViewBinding(CtaView target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
    // findRequiredView skips the type check, so border_view may be any View subclass; it still
    // throws if the id is absent.
    target.borderView = Utils.findRequiredView(source, R.id.border_view, "field 'borderView'");
  }

  @Override
  public void unbind() {
    CtaView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.borderView = null;
  }
}
