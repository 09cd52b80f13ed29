package com.lordemex.ramen.detail.v3

import android.content.ComponentCallbacks
import services.ConfigService

/**
 * Resolves [ConfigService] from the root scope of the given component.
 */
class ConfigServiceResolver(
  private val callbacks: ComponentCallbacks,
  private val qualifier: ns.a_2?,
  private val parameters: Function0<*>?
) : Function0<ConfigService> {
  /**
   * Each invoke repeats the lookup; qualifier and parameters are forwarded exactly as given.
   */
  override fun invoke(): ConfigService = ur.a_2.a(callbacks).f().j().k(ConfigService::class,
      qualifier, parameters)
}
