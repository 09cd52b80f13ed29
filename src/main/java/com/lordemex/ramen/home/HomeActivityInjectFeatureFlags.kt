package com.lordemex.ramen.home

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier as a_2
import ph.FeatureFlags
import ur.a

/**
 * Looks up the [FeatureFlags] for [HomeActivity].
 */
internal class HomeActivityInjectFeatureFlags(
  private val callbacks: ComponentCallbacks,
  private val qualifier: a_2?,
  private val parameters: Function0<*>?
) : Function0<FeatureFlags> {
  override fun invoke(): FeatureFlags {
    // The lookup runs again on every invoke, keyed by FeatureFlags' class, qualifier and
    // parameters.
    return callbacks.a().f().j().k<FeatureFlags>(FeatureFlags::class, qualifier, parameters)
  }
}
