/*
 * Binds an ExperimentPropView's key label and editable value field, forwarding every change to the
 * value text to the view's onValueChanged. The constructor keeps the value view and its watcher so
 * that unbind can remove that exact watcher, after nulling the target's two fields. A second
 * unbind throws.
 */
package com.lordemex.ramen.devsupport;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.lordemex.ramen.R;

public class ExperimentPropView_ViewBinding implements Unbinder {
  private ExperimentPropView target;

  /**
   * Stored so unbind can pass the same instance to removeTextChangedListener.
   */
  private TextWatcher valueTextWatcher;

  private View valueView;

  public ExperimentPropView_ViewBinding(final ExperimentPropView target, View source) {
    this.target = target;

    // The key label only displays text, so it gets no listener.
    target.keyText = c_2.b(source, R.id.exp_key, "field 'keyText'", TextView.class);
    View view;
    view = c_2.a(source, R.id.exp_value, "field 'valueText' and method 'onValueChanged'");
    target.valueText = c_2.c(view, R.id.exp_value, "field 'valueText'", EditText.class);
    valueView = view;
    // Each edit forwards the whole current value text; setting the text from code also triggers
    // it.
    valueTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onValueChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(valueTextWatcher);
  }

  @Override
  public void unbind() {
    ExperimentPropView target = this.target;
    // Null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyText = null;
    target.valueText = null;

    ((TextView) valueView).removeTextChangedListener(valueTextWatcher);
    valueTextWatcher = null;
    valueView = null;
  }
}
