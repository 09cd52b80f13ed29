/*
 * Turns OrderSummaryView.setShippingDisplayModel into a function value, so each
 * ShippingDisplayModel passed to it goes unchanged to the view that was supplied at construction.
 */
package com.lordemex.ramen.checkout.v2

import com.lordemex.ramen.checkout.OrderSummaryView
import pd.ShippingDisplayModel

/**
 * Updates the shipping information view.
 */
private class ShippingDisplayBinder(private val receiver: OrderSummaryView) : (ShippingDisplayModel) -> Unit {
  override fun invoke(model: ShippingDisplayModel) {
    receiver.setShippingDisplayModel(model)
  }
}
