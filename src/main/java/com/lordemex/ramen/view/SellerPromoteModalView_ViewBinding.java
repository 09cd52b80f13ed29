/*
 * Binds the page-number text of a promote modal and routes clicks on its manage-listing view to
 * the modal's tryPromote method. The clicked view is kept in a field so unbind can detach the
 * listener and drop the reference.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SellerPromoteModalView_ViewBinding implements Unbinder {
  private SellerPromoteModalView target;

  /**
   * Holds the click source from construction until unbind; null afterwards.
   */
  private View manageListingView;

  public SellerPromoteModalView_ViewBinding(final SellerPromoteModalView target, View source) {
    this.target = target;

    View view;
    target.pageNumber = Utils.findRequiredViewAsType(source, R.id.page_number, "field 'pageNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.manage_listing, "method 'tryPromote'");
    manageListingView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // current one, so rapid taps trigger tryPromote once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tryPromote();
      }
    });
  }

  @Override
  public void unbind() {
    SellerPromoteModalView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageNumber = null;

    manageListingView.setOnClickListener(null);
    manageListingView = null;
  }
}
