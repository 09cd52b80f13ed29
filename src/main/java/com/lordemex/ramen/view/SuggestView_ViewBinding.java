/*
 * Binds the suggestion list of a suggest view and makes clicks on its layout view call
 * onBackgroundPressed. The layout view is stored so unbind can detach that listener.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SuggestView_ViewBinding implements Unbinder {
  private SuggestView target;

  private View layoutView;

  public SuggestView_ViewBinding(final SuggestView target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.suggest_list, "field 'listView'", ListView.class);
    // The layout is only a click source, not a field, so it is remembered in layoutView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.layout, "method 'onBackgroundPressed'");
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackgroundPressed();
      }
    });
  }

  @Override
  public void unbind() {
    SuggestView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    // Detaching the listener releases the captured target from the layout view before the
    // reference is dropped.
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
