/*
 * Binds the title, more label and recycler view of a vertical item view from a source view.
 */
package com.lordemex.ramen.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class VerticalItemView_ViewBinding implements Unbinder {
  private VerticalItemView target;

  public VerticalItemView_ViewBinding(VerticalItemView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    // The view is looked up by R.id.recyclerview and must be an androidx RecyclerView, otherwise
    // construction throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Clears only this binding's reference; the view's title, more and recyclerView fields keep
    // their views.
    target = null;
  }
}
