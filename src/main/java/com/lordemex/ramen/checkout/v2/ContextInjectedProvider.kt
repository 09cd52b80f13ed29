/*
 * Resolves a ConfigRepository from the Koin container reached through the given
 * ComponentCallbacks, using the stored qualifier and parameters.
 */
package com.lordemex.ramen.checkout.v2

import android.content.ComponentCallbacks
import config.ConfigRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ContextInjectedProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition
) : () -> Any? {
  /**
   * Each call runs a new container lookup, so what comes back depends on how ConfigRepository is
   * registered; the return type is widened to Any?.
   */
  override fun invoke(): Any? {
    return callbacks.getKoin()
      .get<ConfigRepository>(ConfigRepository::class, qualifier, parameters)
  }
}
