/*
 * Binds the color list of the color-selection screen and sends debounced taps on the back view to
 * the activity's back method.
 */
package com.lordemex.ramen.select.color;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SelectColorActivity_ViewBinding implements Unbinder {
  private SelectColorActivity target;

  private View back;

  public SelectColorActivity_ViewBinding(final SelectColorActivity target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws at the null check. The first clears the target, then detaches the back
    // listener and drops the view, while the activity keeps its list field.
    SelectColorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    back.setOnClickListener(null);
    back = null;
  }
}
