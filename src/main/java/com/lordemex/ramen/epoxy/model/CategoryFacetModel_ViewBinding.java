/*
 * Looks up the RecyclerView with id category_facet in a CategoryFacetModel's view and assigns it
 * to the model; unbind releases it and can run only once.
 */
package com.lordemex.ramen.epoxy.model;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class CategoryFacetModel_ViewBinding implements Unbinder {
  private CategoryFacetModel target;

  @UiThread
  public CategoryFacetModel_ViewBinding(CategoryFacetModel target, View source) {
    this.target = target;

    // Fails with an exception if the view is missing or of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.category_facet, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFacetModel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference lets the view be collected while the model lives on.
    target.recyclerView = null;
  }
}
