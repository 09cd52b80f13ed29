/*
 * Wires an ItemPriceDropFragment to its layout by filling eight view fields from the source view
 * and routing clicks on three of them to fragment methods. The clickable views are also kept in
 * this object so unbind can detach their listeners, while the fragment's fields are only nulled.
 * The constructor does all the binding; unbind reverses it and throws on a second call.
 */
package com.lordemex.ramen.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class ItemPriceDropFragment_ViewBinding implements Unbinder {
  private ItemPriceDropFragment target;

  /**
   * Held apart from target.cancel because unbind nulls the target's field first and still needs
   * this view to remove its listener.
   */
  private View cancelView;

  private View tryOtherItemView;

  private View promoteButtonView;

  public ItemPriceDropFragment_ViewBinding(final ItemPriceDropFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and the message names both so a
    // missing id shows which binding failed.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancel'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
    cancelView = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a quick double tap calls cancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    target.root = Utils.findRequiredView(source, R.id.sheet, "field 'root'");
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.priceDescription = Utils.findRequiredViewAsType(source, R.id.price_description, "field 'priceDescription'", TextView.class);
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
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ItemPriceDropFragment target = this.target;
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

    // Each anonymous listener captures the fragment, so without this a view outliving the fragment
    // would keep it reachable and could still call into it.
    cancelView.setOnClickListener(null);
    cancelView = null;
    tryOtherItemView.setOnClickListener(null);
    tryOtherItemView = null;
    promoteButtonView.setOnClickListener(null);
    promoteButtonView = null;
  }
}
