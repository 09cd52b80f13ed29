/*
 * Finds each view that WeightOptionViewHolder binds by id in the row's view and assigns it to the
 * holder's matching field. If an id is missing from the layout, the lookup fails with the field
 * name in its message.
 */
package com.lordemex.ramen.sell.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.lordemex.ramen.R

class `ShippingWeightAdapter$WeightOptionViewHolder_ViewBinding`(
  target: ShippingWeightAdapter.WeightOptionViewHolder,
  view: View
) : Unbinder {

  private var target: ShippingWeightAdapter.WeightOptionViewHolder? = target

  init {
    target.button = Utils.findRequiredView(view, R.id.button, "field \'button\'")
    target.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field \'icon\'", ImageView::class.java)
    target.label = Utils.findRequiredViewAsType(view, R.id.label, "field \'label\'", TextView::class.java)
    target.suggestLabel = Utils.findRequiredViewAsType(view, R.id.suggest_label, "field \'suggestLabel\'", TextView::class.java)
    target.disabledMask = Utils.findRequiredView(view, R.id.disabled_mask, "field \'disabledMask\'")
  }

  /**
   * Drops only this object's reference to the holder; the holder's view fields stay assigned.
   */
  override fun unbind() {
    target = null
  }
}
