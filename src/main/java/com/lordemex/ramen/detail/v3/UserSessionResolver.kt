/*
 * Looks up InviteRepository in the global Koin instance, which it reaches through the component
 * callbacks, and repeats the lookup on every invoke.
 */
package com.lordemex.ramen.detail.v3

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import id.InviteRepository

/**
 * Resolves [InviteRepository] from the root scope of the given component.
 */
class UserSessionResolver(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<InviteRepository> {
  /**
   * A null qualifier means the default definition and null parameters pass none; Koin throws if
   * InviteRepository has no registered definition.
   */
  override fun invoke(): InviteRepository = callbacks.getKoin().get(InviteRepository::class,
      qualifier, parameters)
}
