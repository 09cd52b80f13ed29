/*
 * Gives HomeActivity a zero-argument function that resolves SearchCriteriaResolver from the Koin
 * container reached through the held ComponentCallbacks.
 */
package com.lordemex.ramen.home

import android.content.ComponentCallbacks
import com.lordemex.ramen.search.SearchCriteriaResolver
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

/**
 * Looks up the [SearchCriteriaResolver] for [HomeActivity].
 */
internal class HomeActivityInjectSearch(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<SearchCriteriaResolver> {
  /**
   * Each invoke performs a new lookup, keyed by SearchCriteriaResolver's class plus the stored
   * qualifier and parameters, and returns the result unchanged.
   */
  override fun invoke(): SearchCriteriaResolver {
    return callbacks.getKoin().get<SearchCriteriaResolver>(SearchCriteriaResolver::class, qualifier, parameters)
  }
}
