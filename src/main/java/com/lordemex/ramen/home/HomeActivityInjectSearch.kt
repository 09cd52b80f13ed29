package com.lordemex.ramen.home

import android.content.ComponentCallbacks
import com.lordemex.ramen.search.SearchRepository
import org.koin.core.qualifier.Qualifier as a_2
import ur.a

/**
 * Looks up the [SearchRepository] for [HomeActivity].
 */
internal class HomeActivityInjectSearch(
  private val callbacks: ComponentCallbacks,
  private val qualifier: a_2?,
  private val parameters: Function0<*>?
) : Function0<SearchRepository> {
  override fun invoke(): SearchRepository {
    // Runs the lookup chain on every call, forwarding qualifier and parameters unchanged, nulls
    // included.
    return callbacks.a().f().j().k<SearchRepository>(SearchRepository::class, qualifier, parameters)
  }
}
