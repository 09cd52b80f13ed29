package com.lordemex.ramen.home

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import com.lordemex.ramen.home.HomeNavigator as HomeFeatureService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

/**
 * Looks up the [HomeFeatureService] for [HomeActivity].
 */
internal class HomeActivityInjectNotifications(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<HomeFeatureService> {
  override fun invoke(): HomeFeatureService {
    // Resolves HomeFeatureService by its class; the lookup repeats on every invoke with the given
    // arguments.
    return callbacks.getKoin().get<HomeFeatureService>(HomeFeatureService::class,
      qualifier, parameters)
  }
}
