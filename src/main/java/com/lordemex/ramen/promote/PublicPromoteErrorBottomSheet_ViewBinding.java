/*
 * Binds a PublicPromoteErrorBottomSheet. The error message TextView is stored on the sheet, and
 * the try-another-item and cancel views call onTryAnotherItemClicked() and
 * onCancelButtonClicked(). Those two views are kept only in this binding, so unbind() can remove
 * their listeners.
 */
package com.lordemex.ramen.promote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class PublicPromoteErrorBottomSheet_ViewBinding implements Unbinder {
  private PublicPromoteErrorBottomSheet target;

  private View tryAnotherItemView;

  private View cancelView;

  public PublicPromoteErrorBottomSheet_ViewBinding(final PublicPromoteErrorBottomSheet target,
      View source) {
    this.target = target;

    View view;
    target.errorMessageView = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessageView'", TextView.class);
    // Click-only lookup: a missing try_another_item id throws, naming the handler method in the
    // message.
    view = Utils.findRequiredView(source, R.id.try_another_item, "method 'onTryAnotherItemClicked'");
    tryAnotherItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTryAnotherItemClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelButtonClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PublicPromoteErrorBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorMessageView = null;

    tryAnotherItemView.setOnClickListener(null);
    tryAnotherItemView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
