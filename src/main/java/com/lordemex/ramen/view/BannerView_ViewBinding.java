/*
 * Resolves BannerView's banner image, title and description views from a layout root by resource
 * id, and releases them in unbind. unbind may be called once, since it clears target and rejects a
 * second call.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class BannerView_ViewBinding implements Unbinder {
  private BannerView target;

  public BannerView_ViewBinding(BannerView target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.imageViewBanner, "field 'banner'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    BannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind hits the null check above.
    this.target = null;

    target.banner = null;
    target.title = null;
    target.description = null;
  }
}
