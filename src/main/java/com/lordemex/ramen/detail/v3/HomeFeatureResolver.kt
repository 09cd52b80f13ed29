package com.lordemex.ramen.detail.v3

import android.content.ComponentCallbacks
import com.lordemex.ramen.home.HomeFeatureService

/**
 * Resolves [HomeFeatureService] from the root scope of the given component.
 */
class HomeFeatureResolver(
  private val callbacks: ComponentCallbacks,
  private val qualifier: ns.a_2?,
  private val parameters: Function0<*>?
) : Function0<HomeFeatureService> {
  /**
   * Lookup runs on every invoke, not at construction; qualifier and parameters pass through
   * unchanged.
   */
  override fun invoke(): HomeFeatureService = ur.a_2.a(callbacks).f().j().k(HomeFeatureService::class,
      qualifier, parameters)
}
