package com.lordemex.ramen.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class CarouselRecyclerView_ViewBinding implements Unbinder {
  private CarouselRecyclerView target;

  /**
   * Construction fails if carousel_recycler_view is missing from source or is not a RecyclerView,
   * so recyclerView is never left null.
   */
  public CarouselRecyclerView_ViewBinding(CarouselRecyclerView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.carousel_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarouselRecyclerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
