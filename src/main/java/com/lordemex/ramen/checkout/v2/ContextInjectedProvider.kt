package com.lordemex.ramen.checkout.v2

import android.content.ComponentCallbacks
import config.ConfigRepository

class ContextInjectedProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: ns.a_2?,
  private val parameters: () -> Any
) : () -> Any? {
  /**
   * Each call looks up ConfigRepository starting from the given callbacks. The qualifier may be
   * null.
   */
  override fun invoke(): Any? {
    return ur.a_2.a(callbacks).f().j()
      .k<ConfigRepository>(ConfigRepository::class, qualifier, parameters)
  }
}
