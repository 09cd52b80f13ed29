/*
 * Fills SystemMessageView's bubble text, timestamp, profile image, action title and divider with
 * views found by id, and clears them on unbind. No listeners are set.
 */
package com.lordemex.ramen.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

import butterknife.internal.Utils;

public final class SystemMessageView_ViewBinding implements Unbinder {
  private SystemMessageView target;

  public SystemMessageView_ViewBinding(SystemMessageView target, View source) {
    this.target = target;

    target.chatBubble = Utils.findRequiredViewAsType(source, R.id.text, "field 'chatBubble'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    // divider is a plain View here, while ChatHeaderView casts the view with the same id to
    // ImageView. Each layout's divider therefore only has to match the type its own binding
    // expects.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    SystemMessageView target = this.target;
    // This throws on a second unbind, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatBubble = null;
    target.timestamp = null;
    target.profileImage = null;
    target.actionTitle = null;
    target.divider = null;
  }
}
