/*
 * Binds a SuggestedPricePublicPromoteFragment. The new-price TextView and a
 * SuggestedPromotePriceView holding the price options are stored on the fragment, and the close
 * and promote buttons call onCloseButtonClicked() and onPromoteButtonClicked(). unbind() runs
 * once: it nulls both fields, then detaches both listeners.
 */
package com.lordemex.ramen.promote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SuggestedPricePublicPromoteFragment_ViewBinding implements Unbinder {
  private SuggestedPricePublicPromoteFragment target;

  private View closeButtonView;

  private View promoteButtonView;

  public SuggestedPricePublicPromoteFragment_ViewBinding(
      final SuggestedPricePublicPromoteFragment target, View source) {
    this.target = target;

    View view;
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.new_price, "field 'newPrice'", TextView.class);
    // The view under suggests must be a SuggestedPromotePriceView; any other type makes binding
    // throw.
    target.suggestOptionsView = Utils.findRequiredViewAsType(source, R.id.suggests, "field 'suggestOptionsView'", SuggestedPromotePriceView.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.promote_button, "method 'onPromoteButtonClicked'");
    promoteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPromoteButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SuggestedPricePublicPromoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPrice = null;
    target.suggestOptionsView = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    promoteButtonView.setOnClickListener(null);
    promoteButtonView = null;
  }
}
