/*
 * Looks up the four views of a banner-with-search-box holder when ButterKnife binds it. unbind
 * only lets go of the holder, so calling it twice throws.
 */
package com.lordemex.ramen.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

/** Binds MultiBannerWithSearchBoxComponentAdapter.BannerViewHolder's views (layout view_banner_with_search_box). */
public class MultiBannerWithSearchBoxComponentAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private MultiBannerWithSearchBoxComponentAdapter.BannerViewHolder target;

  public MultiBannerWithSearchBoxComponentAdapter$BannerViewHolder_ViewBinding(MultiBannerWithSearchBoxComponentAdapter.BannerViewHolder target, View source) {
    this.target = target;

    // All four ids must exist in the layout. root, banner and searchBoxHint are checked against
    // ViewGroup, ImageView and TextView. searchBoxTapArea is taken as a plain View, so any view
    // type fits there.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.imageViewBanner, "field 'banner'", ImageView.class);
    target.searchBoxHint = Utils.findRequiredViewAsType(source, R.id.search_box_hint, "field 'searchBoxHint'", TextView.class);
    target.searchBoxTapArea = Utils.findRequiredView(source, R.id.search_box_tap_area, "field 'searchBoxTapArea'");
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
