/*
 * Supplies HomeActivity with a zero-argument function that fetches LoginStateSource from the Koin
 * container behind the given ComponentCallbacks.
 */
package com.lordemex.ramen.home

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import login.LoginStateSource
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

/**
 * Looks up the [LoginStateSource] for [HomeActivity].
 */
internal class HomeActivityInjectLoginState(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<LoginStateSource> {
  /**
   * Nothing is cached; every call performs a fresh lookup by class, qualifier and parameters.
   */
  override fun invoke(): LoginStateSource {
    return callbacks.getKoin().get<LoginStateSource>(LoginStateSource::class,
      qualifier, parameters)
  }
}
