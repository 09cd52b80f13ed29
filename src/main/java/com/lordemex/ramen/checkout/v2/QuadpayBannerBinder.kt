/*
 * Binds Quadpay banner data to an OrderSummaryView by passing each QuadpayBannerDisplayModel it
 * receives to setQuadpayBannerDisplayModel, so the setter can be used as a function value.
 */
package com.lordemex.ramen.checkout.v2

import com.lordemex.ramen.checkout.OrderSummaryView
import com.lordemex.ramen.cart.QuadpayBannerDisplayModel

private class QuadpayBannerBinder(private val receiver: OrderSummaryView) : (QuadpayBannerDisplayModel) -> Unit {
  override fun invoke(model: QuadpayBannerDisplayModel) {
    receiver.setQuadpayBannerDisplayModel(model)
  }
}
