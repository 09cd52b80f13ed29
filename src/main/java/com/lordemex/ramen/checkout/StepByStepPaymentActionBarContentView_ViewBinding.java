/*
 * Binds the step-by-step action bar view's back icon, item image, item name and next control to
 * its fields, and routes taps on next to onClickNext; unbind undoes both and may run once only.
 */
package com.lordemex.ramen.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class StepByStepPaymentActionBarContentView_ViewBinding implements Unbinder {
  private StepByStepPaymentActionBarContentView target;

  private View nextView;

  public StepByStepPaymentActionBarContentView_ViewBinding(
      final StepByStepPaymentActionBarContentView target, View source) {
    this.target = target;

    View view;
    // The back icon is bound only as a field; no tap handler is attached to it here.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back, "field 'backButton'", ImageView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    // The next view is cast to TextView for the field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClickNext'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  /**
   * Clears target first, so a second call throws, then nulls four fields and detaches next's
   * listener.
   */
  @Override
  public void unbind() {
    StepByStepPaymentActionBarContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.itemImage = null;
    target.itemName = null;
    target.next = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
