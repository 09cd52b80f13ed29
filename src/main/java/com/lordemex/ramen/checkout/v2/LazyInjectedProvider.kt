package com.lordemex.ramen.checkout.v2

import org.koin.core.qualifier.Qualifier as a_2
import org.koin.core.scope.Scope as b_2
import com.lordemex.ramen.checkout.SameDayDeliveryFragment
import org.koin.core.parameter.ParametersDefinition

class LazyInjectedProvider(
  private val scope: b_2,
  private val qualifier: a_2?,
  private val parameters: ParametersDefinition
) : () -> Any? {
  /**
   * Each call resolves SameDayDeliveryFragment again and passes the qualifier and parameters
   * through unchanged.
   */
  override fun invoke() = scope.get<SameDayDeliveryFragment>(SameDayDeliveryFragment::class, qualifier, parameters)
}
