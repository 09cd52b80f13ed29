/*
 * Finds the feature banner's ImageView by its id when the view holder's binding is built, and
 * stores it in the holder's banner field. A missing view or one of another type makes
 * findRequiredViewAsType throw.
 */
package com.lordemex.ramen.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** Binds a feature banner's image (layout view_feature_banner_item) into FeatureBannerComponentAdapter.FeatureBannerViewHolder. */
public class FeatureBannerComponentAdapter$FeatureBannerViewHolder_ViewBinding implements Unbinder {
  private FeatureBannerComponentAdapter.FeatureBannerViewHolder target;

  public FeatureBannerComponentAdapter$FeatureBannerViewHolder_ViewBinding(FeatureBannerComponentAdapter.FeatureBannerViewHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.feature_banner_image, "field 'banner'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The first unbind clears the reference to the holder, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
