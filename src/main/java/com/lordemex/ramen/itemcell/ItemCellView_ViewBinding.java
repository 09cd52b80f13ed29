/*
 * Assigns ItemCellView's eleven view fields from its layout and clears them on unbind. Most
 * lookups are required and type-checked. Three lookups go through Utils.a instead, and price is
 * read with a plain findViewById. A new field must also be nulled in unbind.
 */
package com.lordemex.ramen.itemcell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public final class ItemCellView_ViewBinding implements Unbinder {
  private ItemCellView target;

  public ItemCellView_ViewBinding(ItemCellView target, View source) {
    this.target = target;

    // The imageLayout field is bound to the imageViewItemImage id and typed as ImageView, despite
    // its name.
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageViewItemImage, "field 'imageLayout'", ImageView.class);
    // Utils.a binds this field and the two experiment fields, unlike the findRequiredViewAsType
    // calls used for the rest.
    target.makeMoneyIcon = Utils.a(source, R.id.make_money_icon, "field 'makeMoneyIcon'", ImageView.class);
    // findViewById returns null when the layout has no price view and applies no type check, so
    // code using price must allow for null.
    target.price = source.findViewById(R.id.price);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.textViewPrice, "field 'priceTextView'", TextView.class);
    target.priceComponent = Utils.findRequiredViewAsType(source, R.id.price_component, "field 'priceComponent'", ImageView.class);
    target.cellLayout = Utils.findRequiredViewAsType(source, R.id.cell_item, "field 'cellLayout'", ViewGroup.class);
    target.statusComponent = Utils.findRequiredViewAsType(source, R.id.status_component, "field 'statusComponent'", ImageView.class);
    target.statusComponentExperiment = Utils.a(source, R.id.status_component_experiment, "field 'statusComponentExperiment'", ImageView.class);
    target.supplementalComponent = Utils.findRequiredViewAsType(source, R.id.supplemental_component, "field 'supplementalComponent'", ImageView.class);
    target.supplementalComponentExperiment = Utils.a(source, R.id.supplemental_component_experiment, "field 'supplementalComponentExperiment'", ImageView.class);
    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actualPrice, "field 'actualPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemCellView target = this.target;
    // Unbinding twice throws, since the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLayout = null;
    target.makeMoneyIcon = null;
    target.price = null;
    target.priceTextView = null;
    target.priceComponent = null;
    target.cellLayout = null;
    target.statusComponent = null;
    target.statusComponentExperiment = null;
    target.supplementalComponent = null;
    target.supplementalComponentExperiment = null;
    target.actualPrice = null;
  }
}
