/*
 * Exposes the activity's openConditionHelp as a no-argument callback.
 */
package com.lordemex.ramen.detail.v3

internal class ConditionHelpOpenRef(private val receiver: ItemDetailActivityV3) : Function0<Unit> {
  fun dispatch() = receiver.openConditionHelp()

  override fun invoke() = dispatch()
}
