/*
 * Looks up a CheckBox and two TextViews under source by id and stores them in CheckMarkView's
 * checkBox, checkLabel and checkDescription fields; unbind later nulls all three. This binding
 * holds the only link back to the view, so it can be unbound at most once.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class CheckMarkView_ViewBinding implements Unbinder {
  private CheckMarkView target;

  public CheckMarkView_ViewBinding(CheckMarkView target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.checkLabel = Utils.findRequiredViewAsType(source, R.id.check_label, "field 'checkLabel'", TextView.class);
    target.checkDescription = Utils.findRequiredViewAsType(source, R.id.check_description, "field 'checkDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckMarkView target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.checkLabel = null;
    target.checkDescription = null;
  }
}
