/*
 * Binds the assist input's title and edit text, and forwards every text change to the view's
 * onInput with the field's whole current text. Unbind detaches that watcher.
 */
package com.lordemex.ramen.sell.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class DescriptionAssistInputView_ViewBinding implements Unbinder {
  private DescriptionAssistInputView target;

  private View inputView;
  private TextWatcher inputViewTextWatcher;

  public DescriptionAssistInputView_ViewBinding(final DescriptionAssistInputView target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.assist_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.assist_input, "field 'input' and method 'onInput'");
    target.input = Utils.castView(view, R.id.assist_input, "field 'input'", EditText.class);
    inputView = view;
    // Only onTextChanged does work, so onInput runs from that callback alone. The before and after
    // callbacks are empty.
    inputViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInput(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputViewTextWatcher);
  }

  @Override
  public void unbind() {
    // The first call clears inputView, so this null check makes a second unbind a no-op instead of
    // an error.
    if (inputView != null) {
      ((TextView) inputView).removeTextChangedListener(inputViewTextWatcher);
      inputViewTextWatcher = null;
      inputView = null;
    }
    target = null;
  }
}
