/*
 * Fills InputHelperView's seven @BindView fields from source, using the same ids declared on those
 * fields, and unbind clears them all once. The three containers are taken as plain Views and the
 * four labels as TextViews. A lookup failure throws before later fields are assigned, leaving
 * those unassigned.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class InputHelperView_ViewBinding implements Unbinder {
  private InputHelperView target;

  public InputHelperView_ViewBinding(InputHelperView target, View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.validContainer = Utils.findRequiredView(source, R.id.valid_container, "field 'validContainer'");
    target.invalidContainer = Utils.findRequiredView(source, R.id.invalid_container, "field 'invalidContainer'");
    // From here on the ids must be TextViews; a mismatch throws with the field name, such as
    // validLabel, in the message.
    target.validLabel = Utils.findRequiredViewAsType(source, R.id.valid_label, "field 'validLabel'", TextView.class);
    target.validSubLabel = Utils.findRequiredViewAsType(source, R.id.valid_label_sub, "field 'validSubLabel'", TextView.class);
    target.invalidLabel = Utils.findRequiredViewAsType(source, R.id.invalid_label, "field 'invalidLabel'", TextView.class);
    target.invalidSubLabel = Utils.findRequiredViewAsType(source, R.id.invalid_label_sub, "field 'invalidSubLabel'", TextView.class);
  }


  @Override
  public void unbind() {
    InputHelperView target = this.target;
    // Throws on a second call because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.validContainer = null;
    target.invalidContainer = null;
    target.validLabel = null;
    target.validSubLabel = null;
    target.invalidLabel = null;
    target.invalidSubLabel = null;
  }
}
