package com.lordemex.ramen.home

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import com.lordemex.ramen.experiment.ExperimentService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

/**
 * Looks up the [ExperimentService] for [HomeActivity].
 */
internal class HomeActivityInjectExperiments(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<ExperimentService> {
  override fun invoke(): ExperimentService {
    // The lookup runs again on every call, keyed by ExperimentService's class, qualifier and
    // parameters.
    return callbacks.getKoin().get<ExperimentService>(ExperimentService::class, qualifier, parameters)
  }
}
