package com.lordemex.ramen.home

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import com.lordemex.ramen.experiment.ExperimentService as FeatureFlags
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

/**
 * Looks up the [FeatureFlags] for [HomeActivity].
 */
internal class HomeActivityInjectFeatureFlags(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<FeatureFlags> {
  override fun invoke(): FeatureFlags {
    // The lookup runs again on every invoke, keyed by FeatureFlags' class, qualifier and
    // parameters.
    return callbacks.getKoin().get<FeatureFlags>(FeatureFlags::class, qualifier, parameters)
  }
}
