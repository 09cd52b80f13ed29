/*
 * Click callback that applies this item's coupon code through the presenter; the code is read at
 * click time, not at construction.
 */
package com.lordemex.ramen.checkout.v2

import pd.CheckoutItemModel

/**
 * Action for coupon application
 */
internal class CouponAction(
    private val activity: CheckoutV2Activity,
    private val model: CheckoutItemModel
) : () -> Unit {
    override fun invoke() {
        activity.presenter.applyCoupon(model.couponCode)
    }
}
