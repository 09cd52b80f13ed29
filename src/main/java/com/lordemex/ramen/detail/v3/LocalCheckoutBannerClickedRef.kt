/*
 * Callback that calls logCheckoutEvent on the activity when it is invoked, with no arguments.
 */
package com.lordemex.ramen.detail.v3

internal class LocalCheckoutBannerClickedRef(private val receiver: ItemDetailActivityV3) :
    Function0<Unit> {
  fun dispatch() = receiver.logCheckoutEvent()

  override fun invoke() = dispatch()
}
