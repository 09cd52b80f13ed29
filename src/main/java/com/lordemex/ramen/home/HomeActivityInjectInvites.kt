package com.lordemex.ramen.home

import android.content.ComponentCallbacks
import id.InviteRepository
import org.koin.core.qualifier.Qualifier as a_2
import ur.a

/**
 * Looks up the [InviteRepository] for [HomeActivity].
 */
internal class HomeActivityInjectInvites(
  private val callbacks: ComponentCallbacks,
  private val qualifier: a_2?,
  private val parameters: Function0<*>?
) : Function0<InviteRepository> {
  override fun invoke(): InviteRepository {
    // Each call repeats the lookup for InviteRepository, forwarding qualifier and parameters
    // exactly as given.
    return callbacks.a().f().j().k<InviteRepository>(InviteRepository::class, qualifier, parameters)
  }
}
