/*
 * Binds HomeTabView's two tab labels, the line under each tab and the separator between them from
 * source by id.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class HomeTabView_ViewBinding implements Unbinder {
  private HomeTabView target;

  public HomeTabView_ViewBinding(HomeTabView target, View source) {
    this.target = target;

    // start_tab and end_tab must be TextViews; the two lines and the separator are bound without a
    // type check.
    target.startTab = Utils.findRequiredViewAsType(source, R.id.start_tab, "field 'startTab'", TextView.class);
    target.endTab = Utils.findRequiredViewAsType(source, R.id.end_tab, "field 'endTab'", TextView.class);
    target.startTabLine = Utils.findRequiredView(source, R.id.start_tab_line, "field 'startTabLine'");
    target.endTabLine = Utils.findRequiredView(source, R.id.end_tab_line, "field 'endTabLine'");
    target.tabsSeparator = Utils.findRequiredView(source, R.id.tabs_separator, "field 'tabsSeparator'");
  }

  @Override
  public void unbind() {
    // Leaves all five fields in place and only drops the target reference.
    target = null;
  }
}
