/*
 * Binds a seller-instruction panel: its heading text and a list of its three cells, taken from ids
 * instruction_1 to instruction_3 under the source view. Unbind nulls both fields and may be called
 * only once.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SellerInstructionView_ViewBinding implements Unbinder {
  private SellerInstructionView target;

  public SellerInstructionView_ViewBinding(SellerInstructionView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.sell_instruction_title, "field 'title'", TextView.class);
    // List order follows the array order, so index 0 is the instruction_1 cell; each lookup throws
    // rather than returning null, so all three cells are present.
    target.instructionList = Utils.listFilteringNull(new SellerInstructionCellView[] {
        Utils.findRequiredViewAsType(source, R.id.instruction_1, "field 'instructionList'", SellerInstructionCellView.class),
        Utils.findRequiredViewAsType(source, R.id.instruction_2, "field 'instructionList'", SellerInstructionCellView.class),
        Utils.findRequiredViewAsType(source, R.id.instruction_3, "field 'instructionList'", SellerInstructionCellView.class)});
  }

  @Override
  public void unbind() {
    SellerInstructionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.instructionList = null;
  }
}
