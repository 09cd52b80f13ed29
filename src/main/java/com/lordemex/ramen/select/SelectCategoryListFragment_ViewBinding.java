/*
 * Binds the category-list fragment to its layout: the constructor finds the required RecyclerView
 * with id list and stores it in the list field. unbind nulls that field and the held target, and
 * throws if it is called twice.
 */
package com.lordemex.ramen.select;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SelectCategoryListFragment_ViewBinding implements Unbinder {
  private SelectCategoryListFragment target;

  public SelectCategoryListFragment_ViewBinding(SelectCategoryListFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectCategoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
