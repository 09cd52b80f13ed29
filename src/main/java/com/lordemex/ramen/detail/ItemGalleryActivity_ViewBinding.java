/*
 * Binds the gallery's ViewPager, pull-back layout and dots container into the activity and wires
 * the clear view to onClearClicked. unbind detaches that listener and may run only once.
 */
package com.lordemex.ramen.detail;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

import ooo.oxo.library.widget.PullBackLayout;

public class ItemGalleryActivity_ViewBinding implements Unbinder {
  private ItemGalleryActivity target;

  private View clearView;

  public ItemGalleryActivity_ViewBinding(final ItemGalleryActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gallery_images, "field 'viewPager'", ViewPager.class);
    // PullBackLayout comes from a third-party library, and the cast throws if the pullback id
    // refers to another type.
    target.pullBackLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pullback, "field 'pullBackLayout'", PullBackLayout.class);
    target.dotsView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dots_view, "field 'dotsView'", LinearLayout.class);
    // The clear view is looked up for its click handler only and is never assigned to the target.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.clear, "method 'onClearClicked'");
    clearView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // The listener is cleared before the reference is dropped, so the view no longer holds the
    // captured activity.
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
