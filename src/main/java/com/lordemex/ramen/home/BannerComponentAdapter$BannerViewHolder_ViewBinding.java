/*
 * Looks up the banner's ImageView by its id when the view holder's binding is built, and stores it
 * in the holder's banner field. findRequiredViewAsType throws if the layout lacks that view or it
 * has another type.
 */
package com.lordemex.ramen.home;

import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** Binds BannerComponentAdapter.BannerViewHolder's views (layout view_banner). */
public class BannerComponentAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private BannerComponentAdapter.BannerViewHolder target;

  public BannerComponentAdapter$BannerViewHolder_ViewBinding(BannerComponentAdapter.BannerViewHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.imageViewBanner, "field 'banner'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Unbinding drops the reference to the holder, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
