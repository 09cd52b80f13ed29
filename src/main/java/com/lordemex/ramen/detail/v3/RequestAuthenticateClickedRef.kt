/*
 * No-argument callback that forwards to showRequestAuthenticate on the activity.
 */
package com.lordemex.ramen.detail.v3

internal class RequestAuthenticateClickedRef(private val receiver: ItemDetailActivityV3) : Function0<Unit> {
  fun dispatch() = receiver.showRequestAuthenticate()

  override fun invoke() = dispatch()
}
