/*
 * Binds the item detail info block: condition, size, shipping price, category and brand rows, an
 * expandable description and its read-more area, and several tap areas. The read_more view is the
 * only one that gets a click handler, and it calls onReadMoreClicked. The tap areas are stored as
 * plain Views for the target to wire itself. unbind detaches that one listener and can be called
 * only once.
 */
package com.lordemex.ramen.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;
import com.lordemex.ramen.R;

public final class ItemDetailInfoView_ViewBinding implements Unbinder {
  private ItemDetailInfoView target;

  /**
   * This is kept only for unbind, because read_more is not assigned to any field on the target.
   */
  private View readMoreView;

  public ItemDetailInfoView_ViewBinding(final ItemDetailInfoView target, View source) {
    this.target = target;

    View view;
    // Each area view and the content view inside it, such as sizeArea and size, are separate
    // lookups, so both ids must be present even when an area is hidden.
    target.condition = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.condition, "field 'condition'", TextView.class);
    target.sizeArea = butterknife.internal.Utils.findRequiredView(source, R.id.size_area, "field 'sizeArea'");
    target.size = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.shippingPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.shipping_price, "field 'shippingPrice'", TextView.class);
    target.categoryArea = butterknife.internal.Utils.findRequiredView(source, R.id.category_area, "field 'categoryArea'");
    // Category and brand are FlexboxLayouts, so their content can wrap across lines.
    target.category = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", FlexboxLayout.class);
    target.brandArea = butterknife.internal.Utils.findRequiredView(source, R.id.brand_area, "field 'brandArea'");
    target.brand = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", FlexboxLayout.class);
    // The description is an ExpandableTextView from a third-party library, and the cast throws if
    // the layout uses a plain TextView.
    target.itemDescription = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_description, "field 'itemDescription'", ExpandableTextView.class);
    // readMoreArea is the container stored on the target, while the clickable read_more view
    // inside it is bound separately below.
    target.readMoreArea = butterknife.internal.Utils.findRequiredView(source, R.id.read_more_area, "field 'readMoreArea'");
    target.askMoreDescription = butterknife.internal.Utils.findRequiredView(source, R.id.ask_more_description, "field 'askMoreDescription'");
    target.conditionTapArea = butterknife.internal.Utils.findRequiredView(source, R.id.condition_tap_area, "field 'conditionTapArea'");
    target.sizeTapArea = butterknife.internal.Utils.findRequiredView(source, R.id.size_tap_area, "field 'sizeTapArea'");
    target.shippingTapArea = butterknife.internal.Utils.findRequiredView(source, R.id.shipping_tap_area, "field 'shippingTapArea'");
    target.contentWrapper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content_wrapper, "field 'contentWrapper'", LinearLayout.class);
    // The description string names only the method, because this view is not stored on the target.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.read_more, "method 'onReadMoreClicked'");
    readMoreView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReadMoreClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // The listener captured target, so it is cleared here to release the view's hold on
    // ItemDetailInfoView.
    readMoreView.setOnClickListener(null);
    readMoreView = null;
  }
}
