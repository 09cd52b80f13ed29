package com.lordemex.ramen.home

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier as a_2
import ur.a
import config.ConfigRepository

/**
 * Looks up the [ConfigRepository] for [HomeActivity].
 */
internal class HomeActivityInjectConfig(
  private val callbacks: ComponentCallbacks,
  private val qualifier: a_2?,
  private val parameters: Function0<*>?
) : Function0<ConfigRepository> {
  override fun invoke(): ConfigRepository {
    // Each invoke repeats the lookup for ConfigRepository, passing qualifier and parameters
    // through as given.
    return callbacks.a().f().j().k<ConfigRepository>(ConfigRepository::class, qualifier, parameters)
  }
}
