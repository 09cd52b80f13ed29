/*
 * Resolves ItemDetailStateViewModel from the Scope passed in, not from the root scope, so it works
 * only while that scope is still open.
 */
package com.lordemex.ramen.detail.v3

import itemdetail.ItemDetailStateViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves [ItemDetailStateViewModel] from the given scope.
 */
class ItemDetailStateResolver(
  private val scope: Scope,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Function0<ItemDetailStateViewModel> {
  /**
   * Koin throws if the scope has been closed or has no matching definition; a null qualifier and
   * null parameters mean the default definition with no parameters.
   */
  override fun invoke(): ItemDetailStateViewModel = scope.get(ItemDetailStateViewModel::class,
      qualifier, parameters)
}
