/*
 * Connects taps on the auto_like_got_it view to the fragment's onGotItTapped and removes that
 * listener on unbind. The constructor needs the inflated layout as source, and unbind may run only
 * once.
 */
package com.lordemex.ramen.detail;

import android.view.View;

import butterknife.Unbinder;

import com.lordemex.ramen.R;

public final class AutoLikeDialogFragment_ViewBinding implements Unbinder {
  private AutoLikeDialogFragment target;

  private View gotItView;

  public AutoLikeDialogFragment_ViewBinding(final AutoLikeDialogFragment target, View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.auto_like_got_it, "method 'onGotItTapped'");
    gotItView = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a fast
    // double tap calls onGotItTapped once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotItTapped();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Clearing the listener stops the view from keeping the target alive through the anonymous
    // class, which captures target.
    gotItView.setOnClickListener(null);
    gotItView = null;
  }
}
