/*
 * Stores the fragment's TrendingView from the root view and routes taps on the back button to the
 * fragment's close method. unbind nulls that field and removes the listener, so the fragment no
 * longer holds the view and the button no longer holds the fragment. A second unbind throws.
 */
package com.lordemex.ramen.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.trending.TrendingView;

public final class TrendingFragment_ViewBinding implements Unbinder {
  private TrendingFragment target;

  private View backView;

  public TrendingFragment_ViewBinding(final TrendingFragment target, View source) {
    this.target = target;

    target.trendingView = Utils.findRequiredViewAsType(source, R.id.trending_view, "field 'trendingView'", TrendingView.class);
    backView = Utils.findRequiredView(source, R.id.back, "method 'close'");
    // DebouncingOnClickListener collapses a burst of rapid taps, so one burst does not call close
    // several times.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    TrendingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trendingView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
