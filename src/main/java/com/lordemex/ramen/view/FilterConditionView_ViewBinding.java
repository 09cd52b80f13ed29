/*
 * Binds two TextViews and two ImageViews from source into FilterConditionView's fields by id, and
 * unbind nulls them after detaching its own target reference.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class FilterConditionView_ViewBinding implements Unbinder {
  private FilterConditionView target;

  public FilterConditionView_ViewBinding(FilterConditionView target, View source) {
    this.target = target;

    target.filterTitle = Utils.findRequiredViewAsType(source, R.id.filter_item_title, "field 'filterTitle'", TextView.class);
    target.filterItem = Utils.findRequiredViewAsType(source, R.id.filter_item, "field 'filterItem'", TextView.class);
    // help_button and arrow must resolve to an ImageView or a subclass; any other type makes
    // findRequiredViewAsType throw, with the field name in the message.
    target.helpButton = Utils.findRequiredViewAsType(source, R.id.help_button, "field 'helpButton'", ImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterConditionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTitle = null;
    target.filterItem = null;
    target.helpButton = null;
    target.arrow = null;
  }
}
