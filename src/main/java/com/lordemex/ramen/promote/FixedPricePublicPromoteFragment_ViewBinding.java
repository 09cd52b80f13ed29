/*
 * Binds a FixedPricePublicPromoteFragment to its layout: the price texts, the error area and three
 * clickable views. cancel, tryOtherItem and promoteButton are each stored on the fragment and also
 * wired to the fragment method of the same role. Each clickable view is found once, cast for its
 * field and kept here for unbind(). unbind() may run only once; it nulls the eight fragment
 * fields, then removes the three listeners.
 */
package com.lordemex.ramen.promote;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class FixedPricePublicPromoteFragment_ViewBinding implements Unbinder {
  private FixedPricePublicPromoteFragment target;

  private View cancelView;

  private View tryOtherItemView;

  private View promoteButtonView;

  public FixedPricePublicPromoteFragment_ViewBinding(final FixedPricePublicPromoteFragment target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view's error message
    // covers both uses.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancel'");
    // castView throws IllegalStateException if the view is not an ImageView, instead of a later
    // ClassCastException.
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    // root is stored as a plain View with no type check.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // The field priceDescription is bound to the id less_than_lowest_price; the two names differ,
    // so search by the id when editing the layout.
    target.priceDescription = Utils.findRequiredViewAsType(source, R.id.less_than_lowest_price, "field 'priceDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.try_other_item, "field 'tryOtherItem' and method 'tryOtherItem'");
    target.tryOtherItem = Utils.castView(view, R.id.try_other_item, "field 'tryOtherItem'", TextView.class);
    tryOtherItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tryOtherItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.promote_button, "field 'promoteButton' and method 'onPromoteButtonClick'");
    target.promoteButton = Utils.castView(view, R.id.promote_button, "field 'promoteButton'", TextView.class);
    promoteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPromoteButtonClick();
      }
    });
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    // errorView must be a LinearLayout; any other container under error_view makes binding throw.
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FixedPricePublicPromoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.root = null;
    target.price = null;
    target.priceDescription = null;
    target.tryOtherItem = null;
    target.promoteButton = null;
    target.errorMessage = null;
    target.errorView = null;

    // Listeners are removed through the kept references, since target.cancel and the other fields
    // are already null at this point.
    cancelView.setOnClickListener(null);
    cancelView = null;
    tryOtherItemView.setOnClickListener(null);
    tryOtherItemView = null;
    promoteButtonView.setOnClickListener(null);
    promoteButtonView = null;
  }
}
