package com.lordemex.ramen.detail.v3

import androidx.lifecycle.ViewModel
import viewmodels.ItemDetailPresenterViewModel

/**
 * Creates the [ItemDetailPresenterViewModel] for the given scope.
 */
class ItemDetailViewModelFactory(
  private val scope: ps.b_2,
  private val qualifier: ns.a_2?,
  private val parameters: Function0<*>?,
  private val owner: Function0<*>?,
  private val extras: Function0<*>?
) : Function0<ViewModel> {
  /**
   * Forwards all constructor arguments plus the class on every invoke; owner and extras may be
   * null.
   */
  override fun invoke(): ViewModel = es.a_2.a(scope, qualifier, parameters, owner,
      ItemDetailPresenterViewModel::class, extras)
}
