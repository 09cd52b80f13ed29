/*
 * Created when CategoryModel calls ButterKnife.bind; it finds the carousel view by id and stores
 * it on the model, and unbind nulls it again.
 */
package com.lordemex.ramen.epoxy.model;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.CarouselRecyclerView;

public class CategoryModel_ViewBinding implements Unbinder {
  private CategoryModel target;

  @UiThread
  public CategoryModel_ViewBinding(CategoryModel target, View source) {
    this.target = target;

    // Throws if the carousel id is absent from source or the view is not a CarouselRecyclerView.
    target.carouselRecyclerView = Utils.findRequiredViewAsType(source, R.id.carousel, "field 'carouselRecyclerView'", CarouselRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryModel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field so that a repeated unbind is caught and throws.
    this.target = null;

    target.carouselRecyclerView = null;
  }
}
