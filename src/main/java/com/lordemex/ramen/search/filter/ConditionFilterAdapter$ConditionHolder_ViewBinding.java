/*
 * Looks up the condition_check_box view in a row and stores it as the holder's checkMarkView, then
 * clears that field on unbind.
 */
package com.lordemex.ramen.search.filter;

import android.view.View;

import butterknife.Unbinder;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.CheckMarkView;

public class ConditionFilterAdapter$ConditionHolder_ViewBinding implements Unbinder {
  private ConditionFilterAdapter.ConditionHolder target;

  public ConditionFilterAdapter$ConditionHolder_ViewBinding(ConditionFilterAdapter.ConditionHolder target,
      View source) {
    this.target = target;

    target.checkMarkView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.condition_check_box, "field 'checkMarkView'", CheckMarkView.class);
  }

  @Override
  public void unbind() {
    ConditionFilterAdapter.ConditionHolder target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkMarkView = null;
  }
}
