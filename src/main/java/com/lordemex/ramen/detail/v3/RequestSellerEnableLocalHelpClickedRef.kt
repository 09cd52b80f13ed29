/*
 * No-argument callback that forwards straight to the activity's
 * onRequestSellerEnableLocalHelpClicked when invoked.
 */
package com.lordemex.ramen.detail.v3

internal class RequestSellerEnableLocalHelpClickedRef(private val receiver: ItemDetailActivityV3) :
    Function0<Unit> {
  fun dispatch() = receiver.onRequestSellerEnableLocalHelpClicked()

  override fun invoke() = dispatch()
}
