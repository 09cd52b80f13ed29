/*
 * Binds MyLikeNotificationTopSheet's itemImage ImageView and viewMyLikes TextView from source,
 * throwing at construction if either id is missing or of the wrong type.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class MyLikeNotificationTopSheet_ViewBinding implements Unbinder {
  private MyLikeNotificationTopSheet target;

  public MyLikeNotificationTopSheet_ViewBinding(MyLikeNotificationTopSheet target, View source) {
    this.target = target;

    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.viewMyLikes = Utils.findRequiredViewAsType(source, R.id.view_my_likes, "field 'viewMyLikes'", TextView.class);
  }

  @Override
  public void unbind() {
    // Drops only this reference; both fields keep their views, and a second call does not throw.
    target = null;
  }

}
