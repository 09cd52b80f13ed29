/*
 * Connects FeatureBannerView's title and menu TextViews, its horizontalList RecyclerView and a
 * plain dividerBottom View to children of source, looked up by id. Each lookup throws if its id is
 * missing, so after construction all four fields are non-null. unbind sets them back to null and
 * can run once.
 */
package com.lordemex.ramen.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class FeatureBannerView_ViewBinding implements Unbinder {
  private FeatureBannerView target;

  public FeatureBannerView_ViewBinding(FeatureBannerView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.textView_horizontal_listView_title, "field 'title'", TextView.class);
    target.horizontalList = Utils.findRequiredViewAsType(source, R.id.recyclerView_horizontalList, "field 'horizontalList'", RecyclerView.class);
    // dividerBottom is bound without a type check, so any View works for this id.
    target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    target.menu = Utils.findRequiredViewAsType(source, R.id.textView_horizontal_listView_menu, "field 'menu'", TextView.class);
  }

  @Override
  public void unbind() {
    FeatureBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.horizontalList = null;
    target.dividerBottom = null;
    target.menu = null;
  }
}
