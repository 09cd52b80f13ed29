/*
 * Forwards a no-argument callback to onDeliveryInfoClicked on the activity.
 */
package com.lordemex.ramen.detail.v3

internal class ShippingHelpOpenRef(private val receiver: ItemDetailActivityV3) : Function0<Unit> {
  fun dispatch() = receiver.onDeliveryInfoClicked()

  override fun invoke() = dispatch()
}
