/*
 * No-argument callback that forwards straight to the activity's onRequestAuthenticateHelpClicked
 * when invoked.
 */
package com.lordemex.ramen.detail.v3

internal class RequestAuthenticateHelpClickedRef(private val receiver: ItemDetailActivityV3) :
    Function0<Unit> {
  fun dispatch() = receiver.onRequestAuthenticateHelpClicked()

  override fun invoke() = dispatch()
}
