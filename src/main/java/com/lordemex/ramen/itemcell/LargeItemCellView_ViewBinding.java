/*
 * Binds LargeItemCellView's ten views, including an image pager, a dots indicator, and like and
 * share controls, and nulls them on unbind. Every lookup is required, so a missing id throws at
 * construction and names the field.
 */
package com.lordemex.ramen.itemcell;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lordemex.ramen.R;
import com.lordemex.ramen.view.DotsView;

public final class LargeItemCellView_ViewBinding implements Unbinder {
  private LargeItemCellView target;

  public LargeItemCellView_ViewBinding(LargeItemCellView target, View source) {
    this.target = target;

    // The photos pager and the dots view are bound separately; this binding does not connect them.
    target.itemPhotosView = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'itemPhotosView'", ViewPager.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actualPrice, "field 'actualPrice'", TextView.class);
    target.freeShippingLabel = Utils.findRequiredViewAsType(source, R.id.free_shipping_label, "field 'freeShippingLabel'", TextView.class);
    target.recommendedLabel = Utils.findRequiredViewAsType(source, R.id.recommended_label, "field 'recommendedLabel'", TextView.class);
    target.likeButton = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'likeButton'", ImageView.class);
    // The share and like tap areas are bound as plain View, while likeButton stays an ImageView.
    target.shareButton = Utils.findRequiredView(source, R.id.share_tap_area, "field 'shareButton'");
    target.likeAnimationView = Utils.findRequiredViewAsType(source, R.id.like_animation_view, "field 'likeAnimationView'", LottieAnimationView.class);
    target.dots = Utils.findRequiredViewAsType(source, R.id.dots, "field 'dots'", DotsView.class);
    target.likeTapArea = Utils.findRequiredView(source, R.id.like_tap_area, "field 'likeTapArea'");
  }

  @Override
  public void unbind() {
    LargeItemCellView target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPhotosView = null;
    target.price = null;
    target.actualPrice = null;
    target.freeShippingLabel = null;
    target.recommendedLabel = null;
    target.likeButton = null;
    target.shareButton = null;
    target.likeAnimationView = null;
    target.dots = null;
    target.likeTapArea = null;
  }
}
