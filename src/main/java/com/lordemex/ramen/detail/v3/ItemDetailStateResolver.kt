package com.lordemex.ramen.detail.v3

import itemdetail.ItemDetailStateViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier as a_2
import org.koin.core.scope.Scope as b_2

/**
 * Resolves [ItemDetailStateViewModel] from the given scope.
 */
class ItemDetailStateResolver(
  private val scope: b_2,
  private val qualifier: a_2?,
  private val parameters: ParametersDefinition?
) : Function0<ItemDetailStateViewModel> {
  /**
   * Looks up in the scope given at construction each time; stores no result.
   */
  override fun invoke(): ItemDetailStateViewModel = scope.get(ItemDetailStateViewModel::class,
      qualifier, parameters)
}
