/*
 * Wraps the activity's onAuthenticateReceiptBannerClicked as a no-argument callback; invoking it
 * simply forwards the call.
 */
package com.lordemex.ramen.detail.v3

internal class AuthenticateReceiptBannerClickedRef(private val receiver: ItemDetailActivityV3) :
    Function0<Unit> {
  fun dispatch() = receiver.onAuthenticateReceiptBannerClicked()

  override fun invoke() = dispatch()
}
