/*
 * Wires a seller reminder card: it binds the image, title, page number, item details, like and
 * view counters with their icons, a divider and the yes text, and sends clicks on the yes and no
 * views to onYesClick and onNoClick. The yes view is both a field and a click source, so it is
 * found once and then cast; no is only a click source. Unbind nulls every field, detaches both
 * listeners and throws if called twice.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SellerReminderView_ViewBinding implements Unbinder {
  private SellerReminderView target;

  /**
   * Kept so unbind can remove the click listeners; the card's own yes field is cleared separately.
   */
  private View yesView;
  private View noView;

  public SellerReminderView_ViewBinding(final SellerReminderView target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.pageNumber = Utils.findRequiredViewAsType(source, R.id.page_number, "field 'pageNumber'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One untyped lookup serves both roles; castView then checks it is a TextView, throwing
    // IllegalStateException with the field name if not.
    view = Utils.findRequiredView(source, R.id.yes, "field 'yes' and method 'onYesClick'");
    target.yes = Utils.castView(view, R.id.yes, "field 'yes'", TextView.class);
    yesView = view;
    // The listener captures target directly, so the yes view keeps a path to the card until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onYesClick();
      }
    });
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", LinearLayout.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", TextView.class);
    target.likeIcon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
    target.viewIcon = Utils.findRequiredViewAsType(source, R.id.view_icon, "field 'viewIcon'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // No field receives this view; it is kept only in noView for unbind.
    view = Utils.findRequiredView(source, R.id.no, "method 'onNoClick'");
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNoClick();
      }
    });
  }

  @Override
  public void unbind() {
    SellerReminderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.itemTitle = null;
    target.pageNumber = null;
    target.title = null;
    target.yes = null;
    target.itemContent = null;
    target.itemPrice = null;
    target.likeCount = null;
    target.viewCount = null;
    target.likeIcon = null;
    target.viewIcon = null;
    target.divider = null;

    // Listeners are removed before the references are dropped, so the yes and no views no longer
    // hold listeners that capture the card.
    yesView.setOnClickListener(null);
    yesView = null;
    noView.setOnClickListener(null);
    noView = null;
  }
}
