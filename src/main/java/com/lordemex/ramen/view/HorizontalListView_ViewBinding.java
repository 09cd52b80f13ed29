/*
 * Binds HorizontalListView's title and menu TextViews, its horizontalList RecyclerView and three
 * untyped spacing and divider views from source. Every id is required, so construction stops at
 * the first missing one and later ones are not looked up. unbind clears the binding's reference
 * before the six fields, so a second call throws instead of nulling them again.
 */
package com.lordemex.ramen.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class HorizontalListView_ViewBinding implements Unbinder {
  private HorizontalListView target;

  public HorizontalListView_ViewBinding(HorizontalListView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.textView_horizontal_listView_title, "field 'title'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.textView_horizontal_listView_menu, "field 'menu'", TextView.class);
    target.horizontalList = Utils.findRequiredViewAsType(source, R.id.recyclerView_horizontalList, "field 'horizontalList'", RecyclerView.class);
    target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    // space_top and space_bottom are plain Views, so any widget with these ids satisfies the
    // lookup.
    target.spaceTop = Utils.findRequiredView(source, R.id.space_top, "field 'spaceTop'");
    target.spaceBottom = Utils.findRequiredView(source, R.id.space_bottom, "field 'spaceBottom'");
  }

  @Override
  public void unbind() {
    HorizontalListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.menu = null;
    target.horizontalList = null;
    target.dividerBottom = null;
    target.spaceTop = null;
    target.spaceBottom = null;
  }
}
