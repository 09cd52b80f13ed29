/*
 * Fills ChatTextInput's message field, send button, offer button and chatInputView with views
 * found by id, and clears all four on unbind. Each lookup is required and type-checked.
 */
package com.lordemex.ramen.chat.view;

import com.google.android.material.textfield.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

import butterknife.internal.Utils;

public final class ChatTextInput_ViewBinding implements Unbinder {
  private ChatTextInput target;

  public ChatTextInput_ViewBinding(ChatTextInput target, View source) {
    this.target = target;

    target.messageInput = Utils.findRequiredViewAsType(source, R.id.message_input, "field 'messageInput'", TextInputEditText.class);
    // sendButton must be a Button, while offerButton is an ImageView, so swapping their widget
    // types in the layout breaks binding.
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.send, "field 'sendButton'", Button.class);
    target.offerButton = Utils.findRequiredViewAsType(source, R.id.offer_button, "field 'offerButton'", ImageView.class);
    // The text_input view must itself be a ChatTextInput. If source is the view that carries that
    // id, the search finds source itself, and the field ends up pointing back at target.
    target.chatInputView = Utils.findRequiredViewAsType(source, R.id.text_input, "field 'chatInputView'", ChatTextInput.class);
  }

  @Override
  public void unbind() {
    ChatTextInput target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageInput = null;
    target.sendButton = null;
    target.offerButton = null;
    target.chatInputView = null;
  }
}
