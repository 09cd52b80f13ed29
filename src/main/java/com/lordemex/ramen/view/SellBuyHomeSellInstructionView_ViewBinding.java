/*
 * Collects the three instruction item views found under a source view into one list on the section
 * view, in the order instruction_1, instruction_2, instruction_3. Unbind drops that list and
 * throws if called a second time.
 */
package com.lordemex.ramen.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SellBuyHomeSellInstructionView_ViewBinding implements Unbinder {
  private SellBuyHomeSellInstructionView target;

  public SellBuyHomeSellInstructionView_ViewBinding(SellBuyHomeSellInstructionView target,
      View source) {
    this.target = target;

    // Each lookup throws if its view is missing or of another class, so no null reaches the filter
    // and the list ends up with three items, index 0 being instruction_1.
    target.instructionList = Utils.listFilteringNull(new SellBuyHomeSellInstructionItemView[] {
        Utils.findRequiredViewAsType(source, R.id.instruction_1, "field 'instructionList'", SellBuyHomeSellInstructionItemView.class),
        Utils.findRequiredViewAsType(source, R.id.instruction_2, "field 'instructionList'", SellBuyHomeSellInstructionItemView.class),
        Utils.findRequiredViewAsType(source, R.id.instruction_3, "field 'instructionList'", SellBuyHomeSellInstructionItemView.class)});
  }

  @Override
  public void unbind() {
    SellBuyHomeSellInstructionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.instructionList = null;
  }
}
