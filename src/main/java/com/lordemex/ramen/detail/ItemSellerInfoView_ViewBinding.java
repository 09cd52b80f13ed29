/*
 * Binds sixteen child views of an ItemSellerInfoView by id, covering touch areas, the rating,
 * seller identity, verification badges and sales figures. Thirteen lookups are required and throw
 * if the id is missing. Three use the optional form and leave the field null when the layout lacks
 * that id, so layouts that omit those views still bind. No click listeners are set, so unbind only
 * nulls fields, and it throws if called twice.
 */
package com.lordemex.ramen.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.StarView;
import com.lordemex.ramen.view.sellerbadge.SellerBadgeView;

public final class ItemSellerInfoView_ViewBinding implements Unbinder {
  private ItemSellerInfoView target;

  public ItemSellerInfoView_ViewBinding(ItemSellerInfoView target, View source) {
    this.target = target;

    target.userInfoTouchArea = Utils.findRequiredView(source, R.id.user_info_touch_area, "field 'userInfoTouchArea'");
    target.ratingTouchArea = Utils.findRequiredView(source, R.id.rating_touch_area, "field 'ratingTouchArea'");
    target.ratingArea = Utils.findRequiredView(source, R.id.rating_area, "field 'ratingArea'");
    target.ratings = Utils.findRequiredViewAsType(source, R.id.seller_ratings, "field 'ratings'", StarView.class);
    // Returns null instead of throwing when seller_item_number is absent, so code reading
    // listingItemsNum must handle null even while bound; a view of the wrong class still fails.
    target.listingItemsNum = Utils.findOptionalViewAsType(source, R.id.seller_item_number, "field 'listingItemsNum'", TextView.class);
    target.joinedSince = Utils.findRequiredViewAsType(source, R.id.joined_since, "field 'joinedSince'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.sellerName = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'sellerName'", TextView.class);
    target.verifiedBadgesArea = Utils.findRequiredView(source, R.id.verified_badges_area, "field 'verifiedBadgesArea'");
    // The three verification badges are stored as plain View, so no class check is made on them.
    target.emailVerified = Utils.findRequiredView(source, R.id.email_verified, "field 'emailVerified'");
    target.facebookVerified = Utils.findRequiredView(source, R.id.facebook_verified, "field 'facebookVerified'");
    target.phoneVerified = Utils.findRequiredView(source, R.id.phone_verified, "field 'phoneVerified'");
    target.messageSellerButton = Utils.findRequiredView(source, R.id.message_seller, "field 'messageSellerButton'");
    target.reviewersLabel = Utils.findRequiredViewAsType(source, R.id.reviewers_label, "field 'reviewersLabel'", TextView.class);
    // Same optional rule as listingItemsNum: completedSales and sellerBadgeView may both be null
    // after binding.
    target.completedSales = Utils.findOptionalViewAsType(source, R.id.completed_sales, "field 'completedSales'", TextView.class);
    target.sellerBadgeView = Utils.findOptionalViewAsType(source, R.id.seller_badge_view, "field 'sellerBadgeView'", SellerBadgeView.class);
  }

  @Override
  public void unbind() {
    ItemSellerInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the null check above and
    // throws instead of redoing the work.
    this.target = null;

    target.userInfoTouchArea = null;
    target.ratingTouchArea = null;
    target.ratingArea = null;
    target.ratings = null;
    target.listingItemsNum = null;
    target.joinedSince = null;
    target.profileImage = null;
    target.sellerName = null;
    target.verifiedBadgesArea = null;
    target.emailVerified = null;
    target.facebookVerified = null;
    target.phoneVerified = null;
    target.messageSellerButton = null;
    target.reviewersLabel = null;
    target.completedSales = null;
    target.sellerBadgeView = null;
  }
}
