/*
 * Binds a SmallCategoryModel's carousel RecyclerView field from the given view, and nulls it again
 * on unbind.
 */
package com.lordemex.ramen.epoxy.model;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.CarouselRecyclerView;

public class SmallCategoryModel_ViewBinding implements Unbinder {
  private SmallCategoryModel target;

  public SmallCategoryModel_ViewBinding(SmallCategoryModel target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
    // type, naming the field from the description string.
    target.carouselRecyclerView = Utils.findRequiredViewAsType(source, R.id.carousel, "field 'carouselRecyclerView'", CarouselRecyclerView.class);
  }

  @Override
  public void unbind() {
    SmallCategoryModel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because target is already null.
    this.target = null;

    target.carouselRecyclerView = null;
  }
}
