/*
 * Finds a condition row's clickable button, as an untyped View, and its name and description text
 * views, then stores them on the row's holder. Unbind only drops the holder reference and does not
 * throw on a repeat call.
 */
package com.lordemex.ramen.sell.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class HorizontalSelectorItemConditionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HorizontalSelectorItemConditionAdapter.ViewHolder target;

  public HorizontalSelectorItemConditionAdapter$ViewHolder_ViewBinding(HorizontalSelectorItemConditionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.button = Utils.findRequiredView(source, R.id.button, "field 'button'");
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.optionLabel = Utils.findRequiredViewAsType(source, R.id.option_label, "field 'optionLabel'", TextView.class);
  }

    @Override
    public void unbind() {
        target = null;
    }
}
