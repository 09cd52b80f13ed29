/*
 * Finds ChatStatusBarView's status message text view by id and sets it to null on unbind, which
 * may run only once per binding.
 */
package com.lordemex.ramen.chat.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

import butterknife.internal.Utils;

public final class ChatStatusBarView_ViewBinding implements Unbinder {
  private ChatStatusBarView target;

  public ChatStatusBarView_ViewBinding(ChatStatusBarView target, View source) {
    this.target = target;

    // Binding throws if status_message is missing under source or is not a TextView.
    target.statusMessage = Utils.findRequiredViewAsType(source, R.id.status_message, "field 'statusMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatStatusBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusMessage = null;
  }
}
