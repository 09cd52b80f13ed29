/*
 * Binds the count label and the auto-completing edit text of a counted text input, and clears both
 * fields on unbind.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.AutoCompletableTextInputView;

public class CountedTextInputView_ViewBinding implements Unbinder {
  private CountedTextInputView target;

  public CountedTextInputView_ViewBinding(CountedTextInputView target, View source) {
    this.target = target;

    target.countView = Utils.findRequiredViewAsType(source, R.id.count, "field 'countView'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", AutoCompletableTextInputView.class);
  }

  @Override
  public void unbind() {
    // Copying the target lets its fields be cleared after this.target is nulled. A second call
    // throws at the check.
    CountedTextInputView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countView = null;
    target.editText = null;
  }
}
