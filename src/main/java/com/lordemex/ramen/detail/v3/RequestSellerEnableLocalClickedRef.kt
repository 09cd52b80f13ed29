/*
 * No-argument callback that forwards straight to the activity's onRequestSellerEnableLocalClicked
 * when invoked.
 */
package com.lordemex.ramen.detail.v3

internal class RequestSellerEnableLocalClickedRef(private val receiver: ItemDetailActivityV3) :
    Function0<Unit> {
  fun dispatch() = receiver.onRequestSellerEnableLocalClicked()

  override fun invoke() = dispatch()
}
