/*
 * Wraps CheckoutV2Activity.updateBalanceState as a function value that forwards each CharSequence
 * it receives.
 */
package com.lordemex.ramen.checkout.v2

private class BalanceStateUpdater(private val receiver: CheckoutV2Activity) : (CharSequence) -> Unit {
  override fun invoke(text: CharSequence) {
    receiver.updateBalanceState(text)
  }
}
