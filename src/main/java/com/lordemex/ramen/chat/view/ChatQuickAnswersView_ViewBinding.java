/*
 * Finds ChatQuickAnswersView's single text view by id and clears it on unbind. A second unbind
 * throws IllegalStateException because target is then null.
 */
package com.lordemex.ramen.chat.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

import butterknife.internal.Utils;

public final class ChatQuickAnswersView_ViewBinding implements Unbinder {
  private ChatQuickAnswersView target;

  public ChatQuickAnswersView_ViewBinding(ChatQuickAnswersView target, View source) {
    this.target = target;

    // This is a required lookup, so binding fails if quick_answer_text is missing or is not a
    // TextView.
    target.quickAnswerText = Utils.findRequiredViewAsType(source, R.id.quick_answer_text, "field 'quickAnswerText'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatQuickAnswersView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickAnswerText = null;
  }
}
