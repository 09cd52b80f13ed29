/*
 * Looks up the root, image, title and description views of an instruction item inside a given
 * source view and stores them in the item's package-visible fields, then clears those fields again
 * on unbind. The constructor fills every field before unbind can run, and unbind may run only once
 * per binding.
 */
package com.lordemex.ramen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class SellBuyHomeSellInstructionItemView_ViewBinding implements Unbinder {
  private SellBuyHomeSellInstructionItemView target;

  public SellBuyHomeSellInstructionItemView_ViewBinding(SellBuyHomeSellInstructionItemView target,
      View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the quoted field if the id is absent
    // under source, so the item is never left half bound.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    SellBuyHomeSellInstructionItemView target = this.target;
    // Clearing this.target right after the check makes a second unbind fail here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.image = null;
    target.title = null;
    target.description = null;
  }
}
