/*
 * Finds EmptyChatView's two text views by id and clears them on unbind. Both lookups are required,
 * so the layout must have chat_send_message_to_user_title and chat_messages_are_reviewed as
 * TextViews.
 */
package com.lordemex.ramen.chat.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

import butterknife.internal.Utils;

public final class EmptyChatView_ViewBinding implements Unbinder {
  private EmptyChatView target;

  public EmptyChatView_ViewBinding(EmptyChatView target, View source) {
    this.target = target;

    // The field name does not match the id it is bound to, so renaming the id in the layout means
    // changing it here.
    target.chatSendMessageToUser = Utils.findRequiredViewAsType(source, R.id.chat_send_message_to_user_title, "field 'chatSendMessageToUser'", TextView.class);
    target.chatMessagesAreReviewed = Utils.findRequiredViewAsType(source, R.id.chat_messages_are_reviewed, "field 'chatMessagesAreReviewed'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyChatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatSendMessageToUser = null;
    target.chatMessagesAreReviewed = null;
  }
}
