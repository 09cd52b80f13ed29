package com.lordemex.ramen.detail.v3

import viewmodels.ItemDetailStateViewModel

/**
 * Resolves [ItemDetailStateViewModel] from the given scope.
 */
class ItemDetailStateResolver(
  private val scope: ps.b_2,
  private val qualifier: ns.a_2?,
  private val parameters: Function0<*>?
) : Function0<ItemDetailStateViewModel> {
  /**
   * Looks up in the scope given at construction each time; stores no result.
   */
  override fun invoke(): ItemDetailStateViewModel = scope.k(ItemDetailStateViewModel::class,
      qualifier, parameters)
}
