/*
 * Finds the admin chat view's icon, title, message and learn-more child views inside a source view
 * and stores them on the target's fields; unbind later clears them. The constructor does all the
 * lookups, and unbind may run only once after it.
 */
package com.lordemex.ramen.chat.view.admin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class AdminChatView_ViewBinding implements Unbinder {
  private AdminChatView target;

  public AdminChatView_ViewBinding(AdminChatView target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.learnMore = Utils.findRequiredView(source, R.id.learn_more, "field 'learnMore'");
  }

  @Override
  public void unbind() {
    AdminChatView target = this.target;
    // A second unbind finds the target already null and throws instead of clearing fields that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.message = null;
    target.learnMore = null;
  }
}
