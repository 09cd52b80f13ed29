/*
 * Looks up ConfigService in the global Koin instance, which it reaches through the component
 * callbacks. It does a fresh lookup on each invoke, using the stored qualifier and parameters.
 */
package com.lordemex.ramen.detail.v3

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kf.ConfigService

/**
 * Resolves [ConfigService] from the root scope of the given component.
 */
class ConfigServiceResolver(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<ConfigService> {
  /**
   * A null qualifier selects the unqualified definition and null parameters pass none; Koin throws
   * if no matching definition is registered.
   */
  override fun invoke(): ConfigService = callbacks.getKoin().get(ConfigService::class,
      qualifier, parameters)
}
