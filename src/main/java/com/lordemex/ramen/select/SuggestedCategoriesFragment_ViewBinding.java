/*
 * Binds the suggestion dialog's list view and routes taps on the cancel button and the dialog
 * background to the fragment's cancel and background handlers. Both use debouncing listeners,
 * which drop repeated taps that arrive in quick succession.
 */
package com.lordemex.ramen.select;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SuggestedCategoriesFragment_ViewBinding implements Unbinder {
  private SuggestedCategoriesFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View cancelButton;

  private View dialogBackground;

  public SuggestedCategoriesFragment_ViewBinding(final SuggestedCategoriesFragment target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClickCancel'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_background, "method 'onClickBackground'");
    dialogBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackground();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. The first removes both click listeners and drops the fragment,
    // leaving listView set on it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    cancelButton.setOnClickListener(null);
    dialogBackground.setOnClickListener(null);
    target = null;
  }
}
