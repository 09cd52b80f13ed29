/*
 * Gives HomeActivity a zero-argument function that resolves InviteRepository from the Koin
 * container reachable through its ComponentCallbacks.
 */
package com.lordemex.ramen.home

import android.content.ComponentCallbacks
import id.InviteRepository
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

/**
 * Looks up the [InviteRepository] for [HomeActivity].
 */
internal class HomeActivityInjectInvites(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<InviteRepository> {
  /**
   * Each invoke repeats the lookup, keyed by InviteRepository's class together with the stored
   * qualifier and parameters.
   */
  override fun invoke(): InviteRepository {
    return callbacks.getKoin().get<InviteRepository>(InviteRepository::class, qualifier, parameters)
  }
}
