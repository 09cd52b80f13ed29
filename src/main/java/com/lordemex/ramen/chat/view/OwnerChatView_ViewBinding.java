/*
 * Finds OwnerChatView's message text and timestamp by id and clears both on unbind, which may be
 * called once.
 */
package com.lordemex.ramen.chat.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

import butterknife.internal.Utils;

public final class OwnerChatView_ViewBinding implements Unbinder {
  private OwnerChatView target;

  public OwnerChatView_ViewBinding(OwnerChatView target, View source) {
    this.target = target;

    // The message uses the same text id that GuestChatView binds as chatBubble, so each layout
    // needs a TextView with that id.
    target.message = Utils.findRequiredViewAsType(source, R.id.text, "field 'message'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
  }

  @Override
  public void unbind() {
    OwnerChatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.timestamp = null;
  }
}
