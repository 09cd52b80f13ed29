/*
 * Resolves HomeNavigator from the global Koin instance reached through the component callbacks,
 * and repeats the lookup on every invoke.
 */
package com.lordemex.ramen.detail.v3

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import com.lordemex.ramen.home.HomeNavigator

/**
 * Resolves [HomeNavigator] from the root scope of the given component.
 */
class HomeNavigatorResolver(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<HomeNavigator> {
  /**
   * With a null qualifier Koin picks the unqualified definition, and with null parameters it
   * passes none; a missing definition makes this call throw.
   */
  override fun invoke(): HomeNavigator = callbacks.getKoin().get(HomeNavigator::class,
      qualifier, parameters)
}
