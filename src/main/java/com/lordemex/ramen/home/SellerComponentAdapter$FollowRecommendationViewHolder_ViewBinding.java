/*
 * Looks up the seven views of a follow-recommendation row inside the given root view and assigns
 * them to the holder's fields, then sets those fields back to null on unbind. The constructor must
 * run before unbind, and unbind works only once: the first call clears the target reference, so a
 * second call throws.
 */
package com.lordemex.ramen.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SellerComponentAdapter$FollowRecommendationViewHolder_ViewBinding implements Unbinder {
  private SellerComponentAdapter.FollowRecommendationViewHolder target;

  public SellerComponentAdapter$FollowRecommendationViewHolder_ViewBinding(SellerComponentAdapter.FollowRecommendationViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // is not of the requested type, so the row layout must contain all seven ids.
    target.container = Utils.findRequiredViewAsType(source, R.id.sellerViewContainer, "field 'container'", ViewGroup.class);
    target.sellerImage = Utils.findRequiredViewAsType(source, R.id.sellerProfileImage, "field 'sellerImage'", ImageView.class);
    target.sellerName = Utils.findRequiredViewAsType(source, R.id.sellerName, "field 'sellerName'", TextView.class);
    target.sellerImage1 = Utils.findRequiredViewAsType(source, R.id.sellerImage1, "field 'sellerImage1'", ImageView.class);
    target.sellerImage2 = Utils.findRequiredViewAsType(source, R.id.sellerImage2, "field 'sellerImage2'", ImageView.class);
    target.sellerImage3 = Utils.findRequiredViewAsType(source, R.id.sellerImage3, "field 'sellerImage3'", ImageView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
  }

  @Override
  public void unbind() {
    SellerComponentAdapter.FollowRecommendationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.sellerImage = null;
    target.sellerName = null;
    target.sellerImage1 = null;
    target.sellerImage2 = null;
    target.sellerImage3 = null;
    target.reason = null;
  }
}
