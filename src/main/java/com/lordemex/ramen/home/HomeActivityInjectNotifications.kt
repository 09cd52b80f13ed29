package com.lordemex.ramen.home

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier as a_2
import ur.a

/**
 * Looks up the [HomeFeatureService] for [HomeActivity].
 */
internal class HomeActivityInjectNotifications(
  private val callbacks: ComponentCallbacks,
  private val qualifier: a_2?,
  private val parameters: Function0<*>?
) : Function0<HomeFeatureService> {
  override fun invoke(): HomeFeatureService {
    // Resolves HomeFeatureService by its class; the lookup repeats on every invoke with the given
    // arguments.
    return callbacks.a().f().j().k<HomeFeatureService>(HomeFeatureService::class,
      qualifier, parameters)
  }
}
