/*
 * Looks up the title label, the price input, the error icon and message, the price range text and
 * the price breakdown view inside a SellingPriceView, and stores them in its fields. unbind sets
 * them back to null and throws if it runs a second time.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.priceinput.PriceInputView;

public final class SellingPriceView_ViewBinding implements Unbinder {
  private SellingPriceView target;

  public SellingPriceView_ViewBinding(SellingPriceView target, View source) {
    this.target = target;

    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.title_label, "field 'titleLabel'", TextView.class);
    // The price input and the breakdown view are custom view classes, and the type check fails if
    // the layout puts a different class under these ids.
    target.priceInput = Utils.findRequiredViewAsType(source, R.id.price_input, "field 'priceInput'", PriceInputView.class);
    target.errorIcon = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'errorIcon'", ImageView.class);
    // The field errorMessage maps to the price_error_message id, so renaming either one means
    // changing this line.
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.price_error_message, "field 'errorMessage'", TextView.class);
    target.priceRange = Utils.findRequiredViewAsType(source, R.id.price_range, "field 'priceRange'", TextView.class);
    target.priceBreakdownView = Utils.findRequiredViewAsType(source, R.id.price_breakdown_view, "field 'priceBreakdownView'", PriceBreakdownView.class);
    }

  @Override
  public void unbind() {
    SellingPriceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabel = null;
    target.priceInput = null;
    target.errorIcon = null;
    target.errorMessage = null;
    target.priceRange = null;
    target.priceBreakdownView = null;
  }
}
