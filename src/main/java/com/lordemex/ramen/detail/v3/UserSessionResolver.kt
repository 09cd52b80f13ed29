package com.lordemex.ramen.detail.v3

import android.content.ComponentCallbacks
import id.InviteRepository

/**
 * Resolves [InviteRepository] from the root scope of the given component.
 */
class UserSessionResolver(
  private val callbacks: ComponentCallbacks,
  private val qualifier: ns.a_2?,
  private val parameters: Function0<*>?
) : Function0<InviteRepository> {
  /**
   * Lookup runs on every invoke, not at construction; qualifier and parameters pass through
   * unchanged.
   */
  override fun invoke(): InviteRepository = ur.a_2.a(callbacks).f().j().k(InviteRepository::class,
      qualifier, parameters)
}
