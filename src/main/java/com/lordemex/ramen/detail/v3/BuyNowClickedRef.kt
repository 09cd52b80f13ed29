/*
 * Forwards a no-argument callback to the activity's onPurchaseButtonClicked.
 */
package com.lordemex.ramen.detail.v3

internal class BuyNowClickedRef(private val receiver: ItemDetailActivityV3) : Function0<Unit> {
  fun dispatch() = receiver.onPurchaseButtonClicked()

  override fun invoke() = dispatch()
}
