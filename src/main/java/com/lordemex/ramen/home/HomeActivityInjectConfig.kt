/*
 * Gives HomeActivity a zero-argument function that resolves ConfigRepository from the Koin
 * container reached through the held ComponentCallbacks.
 */
package com.lordemex.ramen.home

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import config.ConfigRepository

/**
 * Looks up the [ConfigRepository] for [HomeActivity].
 */
internal class HomeActivityInjectConfig(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<ConfigRepository> {
  /**
   * No caching happens here: each invoke repeats the Koin lookup with the stored qualifier and
   * parameters.
   */
  override fun invoke(): ConfigRepository {
    return callbacks.getKoin().get<ConfigRepository>(ConfigRepository::class, qualifier, parameters)
  }
}
