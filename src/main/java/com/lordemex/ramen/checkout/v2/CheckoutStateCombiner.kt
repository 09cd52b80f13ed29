package com.lordemex.ramen.checkout.v2

import gd.CardBillingDisplayModel
import gd.PaymentDetailDisplayModel
import pd.CheckoutUiState
import pd.ShippingDisplayModel

/**
 * Combines the disclaimer state, card billing, payment detail and shipping
 * models into a single checkout UI state.
 */
class CheckoutStateCombiner<T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> : io.reactivex.functions.Function4<T1, T2, T3, T4, R> {
  /**
   * Inputs must arrive in this order: Boolean, card billing, payment detail, shipping. A mismatch
   * throws ClassCastException.
   */
  override fun apply(t1: T1, t2: T2, t3: T3, t4: T4): R {
    // The cast to R is unchecked, so a wrong R fails only where the caller uses the result.
    return CheckoutUiState(
      isDisclaimerChecked = t1 as Boolean,
      cardBilling = t2 as CardBillingDisplayModel,
      paymentDetailDisplayModel = t3 as PaymentDetailDisplayModel,
      shippingDisplayModel = t4 as ShippingDisplayModel
    ) as R
  }
}
