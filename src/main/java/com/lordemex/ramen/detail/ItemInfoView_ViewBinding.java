/*
 * Assigns the item info views (name, posted date, price, promotion message, discounted-price
 * parts, view count and free-shipping label) into the target. It sets no listeners. Any missing id
 * or mismatched type throws during construction, and unbind can run only once.
 */
package com.lordemex.ramen.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

public final class ItemInfoView_ViewBinding implements Unbinder {
  private ItemInfoView target;

  public ItemInfoView_ViewBinding(ItemInfoView target, View source) {
    this.target = target;

    // The root is cast to RelativeLayout, so the layout's item_info_root must be exactly that type
    // or a subclass.
    target.itemInfoRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_info_root, "field 'itemInfoRoot'", RelativeLayout.class);
    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.timeStamp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.posted_date, "field 'timeStamp'", TextView.class);
    target.itemPriceDollar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_price_dollar, "field 'itemPriceDollar'", TextView.class);
    target.promotionMessage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_promotion_message, "field 'promotionMessage'", TextView.class);
    // The dividers stay plain Views, since only View methods such as visibility are needed on
    // them.
    target.priceMessageDivider = butterknife.internal.Utils.findRequiredView(source, R.id.price_message_divider, "field 'priceMessageDivider'");
    // The discounted container, original price and coupon price are separate lookups. All three
    // ids are required even when no coupon applies.
    target.discountedPriceContainer = butterknife.internal.Utils.findRequiredView(source, R.id.discounted_price_container, "field 'discountedPriceContainer'");
    target.originalPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    target.priceWithCoupon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.price_with_coupon, "field 'priceWithCoupon'", TextView.class);
    target.discountPriceDivider = butterknife.internal.Utils.findRequiredView(source, R.id.discount_price_divider, "field 'discountPriceDivider'");
    target.pageViewArea = butterknife.internal.Utils.findRequiredView(source, R.id.page_view_area, "field 'pageViewArea'");
    // countDivider is cast to ImageView, unlike the plain-View dividers above.
    target.countDivider = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_count_divider, "field 'countDivider'", ImageView.class);
    target.viewCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", TextView.class);
    target.freeShippingLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.free_shipping_label, "field 'freeShippingLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // A later unbind throws because target is null after this line.
    target = null;
  }
}
