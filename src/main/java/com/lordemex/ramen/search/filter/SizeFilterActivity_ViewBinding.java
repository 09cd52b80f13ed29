/*
 * Binds SizeFilterActivity's toolbar, sizeList and apply views from the inflated layout, and wires
 * the back view's debounced clicks to onBackClicked. unbind nulls the three fields, removes the
 * back listener, and throws on a repeated call.
 */
package com.lordemex.ramen.search.filter;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SizeFilterActivity_ViewBinding implements Unbinder {
  private SizeFilterActivity target;

  /**
   * The back view has no activity field; this reference lets unbind reach it.
   */
  private View backView;

  public SizeFilterActivity_ViewBinding(final SizeFilterActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // sizeList is the FrameLayout with id size_container, not a list widget; the class check
    // rejects any other kind of view.
    target.sizeList = Utils.findRequiredViewAsType(source, R.id.size_container, "field 'sizeList'", FrameLayout.class);
    target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SizeFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.sizeList = null;
    target.apply = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
