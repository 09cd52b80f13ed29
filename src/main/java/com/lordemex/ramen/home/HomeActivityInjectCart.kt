package com.lordemex.ramen.home

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import com.lordemex.ramen.experiment.ExperimentService as CartRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

/**
 * Looks up the [CartRepository] for [HomeActivity].
 */
internal class HomeActivityInjectCart(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<CartRepository> {
  override fun invoke(): CartRepository {
    // The lookup runs again on every call, keyed by CartRepository's class, qualifier and
    // parameters.
    return callbacks.getKoin().get<CartRepository>(CartRepository::class, qualifier, parameters)
  }
}
