/*
 * Binds MultipleBannerView's horizontal list RecyclerView from a layout root and clears it in
 * unbind, which may be called once.
 */
package com.lordemex.ramen.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class MultipleBannerView_ViewBinding implements Unbinder {
  private MultipleBannerView target;

  public MultipleBannerView_ViewBinding(MultipleBannerView target, View source) {
    this.target = target;

    // Throws IllegalStateException if recyclerView_horizontalList is absent or is not a
    // RecyclerView.
    target.list = Utils.findRequiredViewAsType(source, R.id.recyclerView_horizontalList, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MultipleBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
