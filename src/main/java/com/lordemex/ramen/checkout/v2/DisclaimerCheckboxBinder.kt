/*
 * Passes each Boolean checked state to CheckoutPresenter.setDisclaimerChecked, turning that setter
 * into a function value.
 */
package com.lordemex.ramen.checkout.v2

import pd.CheckoutPresenter

private class DisclaimerCheckboxBinder(private val receiver: CheckoutPresenter) : (Boolean) -> Unit {
  override fun invoke(checked: Boolean) {
    receiver.setDisclaimerChecked(checked)
  }
}
