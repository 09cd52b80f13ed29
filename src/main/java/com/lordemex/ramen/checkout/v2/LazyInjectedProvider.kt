package com.lordemex.ramen.checkout.v2

import org.koin.core.qualifier.Qualifier as a_2
import org.koin.core.scope.Scope as b_2
import pd.SameDayDeliveryFragment

class LazyInjectedProvider(
  private val scope: b_2,
  private val qualifier: a_2?,
  private val parameters: () -> Any
) : () -> Any? {
  /**
   * Each call resolves SameDayDeliveryFragment again and passes the qualifier and parameters
   * through unchanged.
   */
  override fun invoke() = scope.k<SameDayDeliveryFragment>(SameDayDeliveryFragment::class, qualifier, parameters)
}
