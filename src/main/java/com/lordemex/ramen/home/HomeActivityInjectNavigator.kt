package com.lordemex.ramen.home

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import com.lordemex.ramen.home.HomeNavigator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

/**
 * Looks up the [HomeNavigator] for [HomeActivity].
 */
internal class HomeActivityInjectNavigator(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<HomeNavigator> {
  override fun invoke(): HomeNavigator {
    // Resolves HomeNavigator by its class; the lookup repeats on every invoke with the given
    // arguments.
    return callbacks.getKoin().get<HomeNavigator>(HomeNavigator::class,
      qualifier, parameters)
  }
}
