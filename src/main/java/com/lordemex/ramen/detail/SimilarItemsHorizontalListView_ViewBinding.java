/*
 * Binds the similar-items RecyclerView of a SimilarItemsHorizontalListView and sends close-button
 * taps to onCloseTapped. Unbind nulls the list field and removes the close listener through the
 * view kept here; a second call throws.
 */
package com.lordemex.ramen.detail;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SimilarItemsHorizontalListView_ViewBinding implements Unbinder {
  private SimilarItemsHorizontalListView target;

  private View closeButtonView;

  public SimilarItemsHorizontalListView_ViewBinding(final SimilarItemsHorizontalListView target,
      View source) {
    this.target = target;

    target.similarItems = Utils.findRequiredViewAsType(source, R.id.similar_items, "field 'similarItems'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseTapped'");
    closeButtonView = view;
    // Debounced, so repeat taps before the main thread re-enables clicks do not call onCloseTapped
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseTapped();
      }
    });
  }

  @Override
  public void unbind() {
    SimilarItemsHorizontalListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.similarItems = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
