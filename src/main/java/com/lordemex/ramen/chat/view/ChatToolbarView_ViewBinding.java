/*
 * Fills ChatToolbarView's profile image, title and back view with views found by id, and clears
 * them on unbind. No click listener is attached here, unlike the back view bound for
 * CategoryActivity.
 */
package com.lordemex.ramen.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

import butterknife.internal.Utils;

public final class ChatToolbarView_ViewBinding implements Unbinder {
  private ChatToolbarView target;

  public ChatToolbarView_ViewBinding(ChatToolbarView target, View source) {
    this.target = target;

    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // back is looked up as a plain View with no cast, so any widget with this id is accepted.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
  }

  @Override
  public void unbind() {
    ChatToolbarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.title = null;
    target.back = null;
  }
}
