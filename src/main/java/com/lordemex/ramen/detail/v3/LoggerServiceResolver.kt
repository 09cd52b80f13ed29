package com.lordemex.ramen.detail.v3

import android.content.ComponentCallbacks
import services.LoggerService

/**
 * Resolves [LoggerService] from the root scope of the given component.
 */
class LoggerServiceResolver(
  private val callbacks: ComponentCallbacks,
  private val qualifier: ns.a_2?,
  private val parameters: Function0<*>?
) : Function0<LoggerService> {
  /**
   * Each invoke repeats the lookup; qualifier and parameters are forwarded exactly as given.
   */
  override fun invoke(): LoggerService = ur.a_2.a(callbacks).f().j().k(LoggerService::class,
      qualifier, parameters)
}
