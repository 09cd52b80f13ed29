/*
 * Fills ChatHeaderView's offer button text, item title, price, image and divider with views found
 * by id under source, and clears them on unbind. No listeners are attached, so unbind only nulls
 * fields.
 */
package com.lordemex.ramen.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

import butterknife.internal.Utils;

public final class ChatHeaderView_ViewBinding implements Unbinder {
  private ChatHeaderView target;

  public ChatHeaderView_ViewBinding(ChatHeaderView target, View source) {
    this.target = target;

    target.makeOffer = Utils.findRequiredViewAsType(source, R.id.make_offer, "field 'makeOffer'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    // The view with the divider id is cast to ImageView, so in this layout that view must be an
    // ImageView or binding throws.
    target.itemDivider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'itemDivider'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatHeaderView target = this.target;
    // This throws if an earlier unbind has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.makeOffer = null;
    target.itemTitle = null;
    target.itemPrice = null;
    target.itemImage = null;
    target.itemDivider = null;
  }
}
