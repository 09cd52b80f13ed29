/*
 * Wraps CheckoutV2Activity.onBalanceButtonClicked as a function value, handing over every
 * CharSequence it gets unchanged.
 */
package com.lordemex.ramen.checkout.v2

private class BalanceButtonClickRelay(private val receiver: CheckoutV2Activity) : (CharSequence) -> Unit {
  override fun invoke(text: CharSequence) {
    receiver.onBalanceButtonClicked(text)
  }
}
