/*
 * Binds the search fragment to its layout: the constructor finds the required RecyclerView with id
 * list and stores it in listView. unbind clears that field and the held target, and throws
 * IllegalStateException if it is called twice.
 */
package com.lordemex.ramen.select;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SelectCategorySearchFragment_ViewBinding implements Unbinder {
  private SelectCategorySearchFragment target;

  public SelectCategorySearchFragment_ViewBinding(SelectCategorySearchFragment target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectCategorySearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
