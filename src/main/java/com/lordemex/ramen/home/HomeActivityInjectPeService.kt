/*
 * Supplies a PeRepository to HomeActivity through a zero-argument function built over
 * ComponentCallbacks, a qualifier and an optional parameter function.
 */
package com.lordemex.ramen.home

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import pe.PeRepository
import ur.a

/**
 * Looks up the [PeRepository] for [HomeActivity].
 */
internal class HomeActivityInjectPeService(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: Function0<*>?
) : Function0<PeRepository> {
  /**
   * Each call walks the chain from the callbacks anew and requests PeRepository by class,
   * qualifier and parameters.
   */
  override fun invoke(): PeRepository {
    return callbacks.a().f().j().k<PeRepository>(PeRepository::class, qualifier, parameters)
  }
}
