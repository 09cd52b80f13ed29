/*
 * Looks up a SameDayDeliveryFragment in a Koin scope using the stored qualifier and parameters.
 */
package com.lordemex.ramen.checkout.v2

import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import com.lordemex.ramen.checkout.SameDayDeliveryFragment
import org.koin.core.parameter.ParametersDefinition

class LazyInjectedProvider(
  private val scope: Scope,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition
) : () -> Any? {
  /**
   * The lookup repeats on every invoke, and the result is returned typed as Any?.
   */
  override fun invoke() = scope.get<SameDayDeliveryFragment>(SameDayDeliveryFragment::class, qualifier, parameters)
}
