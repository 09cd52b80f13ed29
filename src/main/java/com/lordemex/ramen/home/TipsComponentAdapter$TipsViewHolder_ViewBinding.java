/*
 * Butter Knife view binding that assigns a tip card holder's title, description and icon from the
 * required tips_ views in source.
 */
package com.lordemex.ramen.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** Binds a tip card's views (layout component_tips) into TipsComponentAdapter.TipsViewHolder. */
public class TipsComponentAdapter$TipsViewHolder_ViewBinding implements Unbinder {
  private TipsComponentAdapter.TipsViewHolder target;

  public TipsComponentAdapter$TipsViewHolder_ViewBinding(TipsComponentAdapter.TipsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its tips_ id is missing or the view is not the expected TextView or
    // ImageView, with the quoted field name in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.tips_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tips_description, "field 'description'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.tips_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
