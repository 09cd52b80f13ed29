/*
 * Looks up nine child views of the given source view by id and stores each in a field of an
 * ItemPhotosView, then clears those fields on unbind. The constructor does every lookup at once
 * and throws if any id is missing or the view has the wrong class. Unbind may run only once;
 * afterwards the target holds no view references.
 */
package com.lordemex.ramen.detail;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.DotsView;

public final class ItemPhotosView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private ItemPhotosView target;

  public ItemPhotosView_ViewBinding(ItemPhotosView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not the requested
    // class, and the message names the field. A layout change therefore fails here instead of
    // surfacing later as a null.
    target.photosViewPager = Utils.findRequiredViewAsType(source, R.id.item_photos, "field 'photosViewPager'", ViewPager.class);
    target.statusContainer = Utils.findRequiredView(source, R.id.status_container, "field 'statusContainer'");
    target.status = Utils.findRequiredViewAsType(source, R.id.status_title, "field 'status'", TextView.class);
    target.statusDescription = Utils.findRequiredViewAsType(source, R.id.status_description, "field 'statusDescription'", TextView.class);
    target.dots = Utils.findRequiredViewAsType(source, R.id.dots, "field 'dots'", DotsView.class);
    target.decoration = Utils.findRequiredViewAsType(source, R.id.detail_decoration, "field 'decoration'", ImageView.class);
    target.reportItem = Utils.findRequiredViewAsType(source, R.id.report_item, "field 'reportItem'", ImageView.class);
    target.sellerOptions = Utils.findRequiredViewAsType(source, R.id.seller_item_option, "field 'sellerOptions'", ImageView.class);
    target.shareItem = Utils.findRequiredViewAsType(source, R.id.share_item, "field 'shareItem'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemPhotosView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photosViewPager = null;
    target.statusContainer = null;
    target.status = null;
    target.statusDescription = null;
    target.dots = null;
    target.decoration = null;
    target.reportItem = null;
    target.sellerOptions = null;
    target.shareItem = null;
  }
}
