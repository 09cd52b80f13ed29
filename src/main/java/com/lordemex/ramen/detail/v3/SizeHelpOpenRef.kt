/*
 * Forwards a no-argument callback to openSizeHelp on the activity.
 */
package com.lordemex.ramen.detail.v3

internal class SizeHelpOpenRef(private val receiver: ItemDetailActivityV3) : Function0<Unit> {
  fun dispatch() = receiver.openSizeHelp()

  override fun invoke() = dispatch()
}
