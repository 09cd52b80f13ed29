/*
 * Binds the item info header's child sections (item info, checkout operations, detail info, seller
 * info, hashtags, payment options), plus its likes views, liked-user list and promotion label,
 * into the target. It also wires buyer_guarantee_label taps to onBuyerGuaranteeTapped. The nested
 * section views have binders of their own for their internals, while this one only locates them.
 * unbind detaches the single listener and can run only once.
 */
package com.lordemex.ramen.detail;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

public final class ItemInfoHeaderView_ViewBinding implements Unbinder {
  private ItemInfoHeaderView target;

  /**
   * This reference exists only so that unbind can clear the listener.
   */
  private View buyerGuaranteeView;

  public ItemInfoHeaderView_ViewBinding(final ItemInfoHeaderView target, View source) {
    this.target = target;

    View view;
    // Each section is cast to its custom class here, so a layout that changes the class of one of
    // these ids fails at bind time.
    target.itemInfoView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_info_view, "field 'itemInfoView'", ItemInfoView.class);
    target.operationView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operationView'", CheckoutOperationsView.class);
    target.itemDetailInfoView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_detail_info_view, "field 'itemDetailInfoView'", ItemDetailInfoView.class);
    target.sellerInfoView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.seller_info_view, "field 'sellerInfoView'", ItemSellerInfoView.class);
    target.hashTagsView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hash_tags_view, "field 'hashTagsView'", ItemHashTagsView.class);
    target.securePaymentOptions = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.secure_payment_options, "field 'securePaymentOptions'", SecurePaymentOptionsView.class);
    target.similarItemTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.similar_item_title, "field 'similarItemTitle'", TextView.class);
    target.likesCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.likes_count, "field 'likesCount'", TextView.class);
    // The buyer and seller likes areas are separate views, and both must exist in the layout even
    // if only one is shown.
    target.likesCountArea = butterknife.internal.Utils.findRequiredView(source, R.id.likes_count_area, "field 'likesCountArea'");
    target.likesCountAreaForSeller = butterknife.internal.Utils.findRequiredView(source, R.id.likes_count_area_for_seller, "field 'likesCountAreaForSeller'");
    target.likesCountForSeller = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.likes_count_for_seller, "field 'likesCountForSeller'", TextView.class);
    target.likedUserList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.liked_user_list, "field 'likedUserList'", RecyclerView.class);
    target.promotionLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.promotion_label, "field 'promotionLabel'", LinearLayout.class);
    // buyer_guarantee_label is bound only for its click handler and is not kept as a field
    // on the target.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.buyer_guarantee_label, "method 'onBuyerGuaranteeTapped'");
    buyerGuaranteeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyerGuaranteeTapped();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target's section fields are not cleared. Only the binder's reference and the one
    // listener are released.
    target = null;

    // This removes the listener, whose closure holds the header view.
    buyerGuaranteeView.setOnClickListener(null);
    buyerGuaranteeView = null;
  }
}
