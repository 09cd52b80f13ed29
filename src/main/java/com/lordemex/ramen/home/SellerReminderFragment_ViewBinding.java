/*
 * Wires a fragment's view pager field and close button. The constructor finds both in the root
 * view and routes debounced taps on the close button to the fragment's close method. unbind nulls
 * the pager field and detaches the click listener. It must follow the constructor and works once,
 * because a second call finds the target already cleared and throws.
 */
package com.lordemex.ramen.home;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SellerReminderFragment_ViewBinding implements Unbinder {
  private SellerReminderFragment target;

  private View closeView;

  public SellerReminderFragment_ViewBinding(final SellerReminderFragment target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'pager'", ViewPager.class);
    closeView = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    SellerReminderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
