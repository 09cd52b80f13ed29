/*
 * Connects the suggested-brands dialog to its layout. The constructor stores the required list
 * view in the fragment and wires the cancel button and the dialog background to onClickCancel and
 * onClickBackground through debouncing listeners. It keeps both clickable views so that unbind can
 * detach their listeners before clearing them and the fragment field. A second unbind throws
 * IllegalStateException.
 */
package com.lordemex.ramen.select;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SuggestedBrandsFragment_ViewBinding implements Unbinder {
  private SuggestedBrandsFragment target;

  private View cancelButtonView;

  private View dialogBackgroundView;

  public SuggestedBrandsFragment_ViewBinding(final SuggestedBrandsFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClickCancel'");
    cancelButtonView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_background, "method 'onClickBackground'");
    dialogBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackground();
      }
    });
  }

  @Override
  public void unbind() {
    SuggestedBrandsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    dialogBackgroundView.setOnClickListener(null);
    dialogBackgroundView = null;
  }
}
