/*
 * Binds the item_image view into the fragment's itemImage field and sends its clicks to
 * onImageClicked. unbind nulls that field and detaches the listener.
 */
package com.lordemex.ramen.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

public class ItemImageFragment_ViewBinding implements Unbinder {
  private ItemImageFragment target;

  /**
   * The view is kept so unbind can remove the click listener. The constructor's local shadows this
   * field, hence the this.view assignment.
   */
  private View view;

  public ItemImageFragment_ViewBinding(final ItemImageFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and the description names both for
    // the error message.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.item_image, "field 'itemImage' and method 'onImageClicked'");
    target.itemImage = butterknife.internal.Utils.castView(view, R.id.item_image, "field 'itemImage'", ImageView.class);
    this.view = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The field is cleared while target is still set. Swapping these two lines would dereference
    // null.
    target.itemImage = null;
    target = null;

    view.setOnClickListener(null);
    view = null;
  }
}
