/*
 * Assigns the fragment's sizeList RecyclerView and allSizes TextView from the inflated view and
 * nulls them on unbind, which throws if run twice. The ButterKnife.bind call in the fragment's
 * onCreateView is what creates this binding.
 */
package com.lordemex.ramen.search.filter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class SizeFilterListFragment_ViewBinding implements Unbinder {
  private SizeFilterListFragment target;

  public SizeFilterListFragment_ViewBinding(SizeFilterListFragment target, View source) {
    this.target = target;

    // Throws if size_list or all_sizes is missing or of another class, before the fragment sets up
    // its adapter.
    target.sizeList = Utils.findRequiredViewAsType(source, R.id.size_list, "field 'sizeList'", RecyclerView.class);
    target.allSizes = Utils.findRequiredViewAsType(source, R.id.all_sizes, "field 'allSizes'", TextView.class);
  }

  @Override
  public void unbind() {
    SizeFilterListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sizeList = null;
    target.allSizes = null;
  }
}
