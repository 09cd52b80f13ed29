/*
 * Binds an activity's cancel image and help area. The cancel view is stored in the activity's
 * field and also gets a debounced listener that calls onCancel, while the help area only gets a
 * listener that calls onHelp. The binding keeps its own references to both clicked views, so
 * unbind can remove their listeners after the activity's field has been nulled.
 */
package com.lordemex.ramen.idverification;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class IdVerificationActivity_ViewBinding implements Unbinder {
  private IdVerificationActivity target;

  private View cancelView;

  private View helpContainerView;

  public IdVerificationActivity_ViewBinding(final IdVerificationActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancel'");
    // castView checks that the view already found is an ImageView, so a single lookup serves both
    // the field and the listener.
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancel();
      }
    });
    helpContainerView = Utils.findRequiredView(source, R.id.help_container, "method 'onHelp'");
    helpContainerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHelp();
      }
    });
  }

  @Override
  public void unbind() {
    IdVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    helpContainerView.setOnClickListener(null);
    helpContainerView = null;
  }
}
