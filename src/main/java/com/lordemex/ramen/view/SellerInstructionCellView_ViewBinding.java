/*
 * Fills the image and title fields of an instruction cell from a source view, then nulls both when
 * unbound.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SellerInstructionCellView_ViewBinding implements Unbinder {
  private SellerInstructionCellView target;

  public SellerInstructionCellView_ViewBinding(SellerInstructionCellView target, View source) {
    this.target = target;

    target.instructionImage = Utils.findRequiredViewAsType(source, R.id.instruction_image, "field 'instructionImage'", ImageView.class);
    // The lookup for R.id.title runs only within source, so a view with the same id outside this
    // cell is not picked up.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SellerInstructionCellView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.instructionImage = null;
    target.titleTv = null;
  }
}
